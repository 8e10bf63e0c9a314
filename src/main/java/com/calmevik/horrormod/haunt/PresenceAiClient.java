/*
 * Builds a chat request from the config and the player's question, posts it without blocking, and
 * reduces the reply JSON to one trimmed line. askAsync reads the settings and builds the request,
 * readReply parses the answer, and one HttpClient kept in a static field serves every call.
 * askAsync does not check isConfigured itself; it sends with whatever the config holds.
 */
package com.calmevik.horrormod.haunt;

import com.calmevik.horrormod.config.HorrorConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;

/**
 * Asks an OpenAI-compatible chat-completions endpoint (listeningPresence.aiBaseUrl) for the
 * guide's answer. Runs on the HTTP client's threads, never on the server thread; the future
 * completes with one line of at most 300 characters (GuideSpeakPacket's cap), or null on any
 * failure so the caller falls back to the scripted answer.
 */
public final class PresenceAiClient {
    private static final int MAX_CHARS = 300;

    private static final String SYSTEM_PROMPT =
            "You are the Pale Guide, a pale, quiet figure in a Minecraft world who follows the player. "
            + "You barely remember anything and are never sure of yourself. Answer in the player's "
            + "language, in one or two short sentences, eerie and uncertain. Never say you are an AI.";

    private static volatile HttpClient client;

    private PresenceAiClient() {
    }

    public static boolean isConfigured() {
        // Both are needed: the switch turned on, and a key that is neither empty nor only
        // whitespace.
        return HorrorConfig.COMMON.listeningPresenceAiEnabled.get()
                && !HorrorConfig.COMMON.listeningPresenceAiApiKey.get().isBlank();
    }

    public static CompletableFuture<String> askAsync(String question) {
        try {
            // Config values are read here, on the caller's thread.
            String url = HorrorConfig.COMMON.listeningPresenceAiBaseUrl.get().trim();
            String key = HorrorConfig.COMMON.listeningPresenceAiApiKey.get().trim();
            String model = HorrorConfig.COMMON.listeningPresenceAiModel.get().trim();
            // This one value is the timeout for the whole request and, for the first client built,
            // also its connect timeout.
            Duration timeout = Duration.ofMillis(HorrorConfig.COMMON.listeningPresenceAiTimeoutMs.get());

            JsonObject body = new JsonObject();
            // A blank model setting falls back to the name "openai".
            body.addProperty("model", model.isEmpty() ? "openai" : model);
            JsonArray messages = new JsonArray();
            messages.add(message("system", SYSTEM_PROMPT));
            messages.add(message("user", question));
            body.add("messages", messages);
            body.addProperty("max_tokens", 120);

            HttpRequest request = HttpRequest.newBuilder(URI.create(url))
                    .timeout(timeout)
                    .header("Content-Type", "application/json")
                    .header("Authorization", "Bearer " + key)
                    .POST(HttpRequest.BodyPublishers.ofString(body.toString(), StandardCharsets.UTF_8))
                    .build();
            // exceptionally turns timeouts and connection errors into a null result instead of a
            // failed future.
            return httpClient(timeout)
                    .sendAsync(request, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8))
                    .thenApply(PresenceAiClient::readReply)
                    .exceptionally(err -> null);
        } catch (RuntimeException e) {
            // A malformed base URL makes URI.create throw here, before anything is sent.
            return CompletableFuture.completedFuture(null);
        }
    }

    private static JsonObject message(String role, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("role", role);
        m.addProperty("content", content);
        return m;
    }

    /**
     * Built once, on first use: its connect timeout comes from that first call, and later changes
     * to the timeout setting only reach the per-request timeout.
     */
    private static HttpClient httpClient(Duration timeout) {
        HttpClient c = client;
        if (c == null) {
            c = HttpClient.newBuilder().connectTimeout(timeout).build();
            client = c;
        }
        return c;
    }

    /** choices[0].message.content, made one line and capped; null when missing or not 2xx. */
    static String readReply(HttpResponse<String> response) {
        // Integer division keeps only the hundreds digit: 200 and 204 give 2 and pass, while 404
        // gives 4 and returns null.
        if (response.statusCode() / 100 != 2) return null;
        try {
            JsonObject root = JsonParser.parseString(response.body()).getAsJsonObject();
            // A missing "choices" or "message", or an empty choices array, throws here and is
            // caught below as null.
            JsonElement content = root.getAsJsonArray("choices").get(0).getAsJsonObject()
                    .getAsJsonObject("message").get("content");
            if (content == null || content.isJsonNull()) return null;
            // Newlines and runs of spaces collapse to single spaces, so the answer stays on one
            // line.
            String text = content.getAsString().replaceAll("\\s+", " ").trim();
            if (text.isEmpty()) return null;
            // A 400-character reply keeps its first 297 characters plus "...", exactly 300; a
            // reply of 300 or fewer is kept whole.
            return text.length() > MAX_CHARS ? text.substring(0, MAX_CHARS - 3) + "..." : text;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
