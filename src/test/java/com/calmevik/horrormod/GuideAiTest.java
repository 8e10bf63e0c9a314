/*
 * Checks that the guide's AI path answers a player's question through a local chat-completions
 * HTTP server, and that PresenceAiClient builds its request and shapes or rejects the reply. The
 * end-to-end test starts ChatServer and places the player beside its guide. It then points the AI
 * config at the server and drives the game with untilLogged until a GuideSpeakPacket line appears,
 * then polls the speech directory for a matching WAV. The client tests route through fake()
 * instead. Its handler copies the Authorization header and JSON body into static fields and
 * answers with whatever status and answer hold at that moment, so each call must set those fields
 * first. ai() writes the AI config, and the key is blanked after every test.
 */
package com.calmevik.horrormod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calmevik.horrormod.companion.PaleGuideSpawnHandler;
import com.calmevik.horrormod.config.HorrorConfig;
import com.calmevik.horrormod.haunt.PresenceAiClient;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.ChatServer;
import standin.GameLog;

/** F7: the guide's AI answers through the stand-in chat server, and PresenceAiClient's request and reply. */
class GuideAiTest {
    /**
     * The config object is shared by every test in the run, so whatever a test sets here stays set
     * unless something puts it back, as noKey does for the key.
     */
    private static final HorrorConfig.Common C = HorrorConfig.COMMON;

    /** Runs the lines, then ticks in real time until a line contains the marker (15 s at most). */
    static List<String> untilLogged(String marker, String... lines) throws InterruptedException {
        // Clearing first means the marker can only match lines logged by this call and its ticks,
        // not lines left over from an earlier test.
        GameLog.clear();
        return more(marker, lines);
    }

    /** As untilLogged, keeping what was logged before (background threads log between lines). */
    static List<String> more(String marker, String... lines) throws InterruptedException {
        for (String line : lines) Main.handle(line);
        // Each round sleeps 50 ms and then ticks once, so a reply arriving on a background thread
        // gets a server tick to be handled; 300 rounds give about 15 s. The log is returned even
        // when the marker never shows, so the caller's assertion can print it.
        for (int i = 0; i < 300 && GameLog.lines().stream().noneMatch(l -> l.contains(marker)); i++) {
            Thread.sleep(50);
            Main.handle("tick");
        }
        return GameLog.lines();
    }

    /** Joined, the guide beside the player, no question cooldown. */
    static void besideTheGuide() {
        GameHarness.joined();
        // Up to 10 rounds of 40 ticks give the guide up to 400 ticks to come within 8 blocks; the
        // loop does not fail on its own if it never does, the later assertions will.
        for (int i = 0; i < 10 && PaleGuideSpawnHandler.findNearbyOwnedGuide(Main.overworld, Main.player, 8) == null; i++) {
            GameHarness.run("tick 40");
        }
        // Without clearing the cooldown, the first question could be answered with the busy line
        // instead of going to the AI.
        GameHarness.run("/horrormod test clear_cd");
    }

    private static void ai(String url, String key, String model) {
        // The base URL here is the full endpoint path, not a host; both tests pass one ending in
        // the path the server listens on.
        C.listeningPresenceAiEnabled.set(true);
        C.listeningPresenceAiBaseUrl.set(url);
        C.listeningPresenceAiModel.set(model);
        C.listeningPresenceAiApiKey.set(key);
    }

    @AfterEach
    void noKey() {
        // The last test relies on a blank key meaning "not configured", and tests in other classes
        // expect scripted answers, so a key left set would send their questions to a server that
        // is gone.
        C.listeningPresenceAiApiKey.set("");
    }

    @Test
    void guideAnswersWithTheServersReplyAndSpeaksIt() throws Exception {
        // Port 0 lets the OS pick a free port, which is read back with getAddress().getPort(); the
        // same key and model are then passed to ai() so the first question is answered.
        HttpServer server = ChatServer.start(0, "sk-test", "openai");
        try {
            besideTheGuide();
            ai("http://127.0.0.1:" + server.getAddress().getPort() + "/v1/chat/completions", "sk-test", "openai");
            // One second of slack before the question, so a reply file whose recorded modified
            // time is a little earlier than this clock reading still counts as new.
            long start = System.currentTimeMillis() - 1000;
            List<String> log = untilLogged("GuideSpeakPacket", "say where are you");
            // The order in the log is the thinking line, the chat reply, then the packet; the
            // reply from this server starts with You ask and the question, which is how the test
            // tells it from a scripted answer.
            assertTrue(log.contains("[chat] The Guide is thinking..."), log.toString());
            assertTrue(log.stream().anyMatch(l -> l.startsWith("[chat] You ask \"where are you\"")), log.toString());
            assertTrue(log.stream().anyMatch(l -> l.startsWith("[packet] to-client GuideSpeakPacket[text=You ask \"where are you\"")), log.toString());
            // Speech is written off the game thread, so the test polls 100 times at 100 ms, giving
            // up to 10 s; the directory can be moved with the STANDIN_SPEECH_DIR environment
            // variable.
            Path dir = Path.of(System.getenv().getOrDefault("STANDIN_SPEECH_DIR", "target/speech"));
            for (int i = 0; i < 100 && !spoken(dir, start, "You ask \"where are you\""); i++) Thread.sleep(100);
            assertTrue(spoken(dir, start, "You ask \"where are you\""), "the reply spoken into a WAV file");

            // With a key the server was not started with, the guide still announces that it is
            // thinking but answers from its scripted lines, so no You ask text appears.
            C.listeningPresenceAiApiKey.set("sk-wrong");
            // Clearing the cooldown again is needed, or the second question would only get the
            // busy reply.
            GameHarness.run("/horrormod test clear_cd");
            log = untilLogged("GuideSpeakPacket", "say where are you");
            assertTrue(log.contains("[chat] The Guide is thinking..."), log.toString());
            assertTrue(log.stream().noneMatch(l -> l.contains("You ask")), "scripted fallback: " + log);
        } finally {
            // Stopping in finally frees the port even when an assertion above fails.
            server.stop(0);
        }
    }

    /** A WAV of the guide's speech since then whose text (beside it) starts so. */
    private static boolean spoken(Path dir, long since, String text) throws IOException {
        // A missing directory reads as "not yet", so the polling loop keeps waiting instead of
        // throwing.
        if (!Files.isDirectory(dir)) return false;
        try (Stream<Path> files = Files.list(dir)) {
            return files.filter(p -> p.toString().endsWith(".txt")).anyMatch(p -> {
                // Each .txt holds the spoken text and is paired with the .wav of the same base
                // name.
                Path wav = Path.of(p.toString().replace(".txt", ".wav"));
                try {
                    // All three must hold: the text file was written at or after since, its text
                    // starts with the expected words, and the WAV is over 1000 bytes, so an empty
                    // or cut-short file does not count; any read error counts as no match and the
                    // other files are still checked.
                    return Files.getLastModifiedTime(p).toMillis() >= since && Files.readString(p).startsWith(text)
                            && Files.size(wav) > 1000;
                } catch (IOException e) {
                    return false;
                }
            });
        }
    }

    // ---- PresenceAiClient against a server that answers what the test says ----

    private static int status;
    /**
     * status and answer are set by the test before each call and read on the server's handler
     * thread; auth and request go the other way, written by the handler and checked after the call
     * returns.
     */
    private static String answer;
    private static String auth;
    private static JsonObject request;

    /**
     * askAsync returns a future; get() blocks until it completes, with the cleaned reply text or
     * null.
     */
    private static String ask(HttpServer server, String key, String model, String question) throws Exception {
        GameHarness.joined();
        ai("http://127.0.0.1:" + server.getAddress().getPort() + "/chat", key, model);
        assertTrue(PresenceAiClient.isConfigured());
        return PresenceAiClient.askAsync(question).get();
    }

    private static HttpServer fake() throws Exception {
        // Loopback address with port 0 picks a free local port; a backlog of 0 leaves the queue
        // length to the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            auth = ex.getRequestHeaders().getFirst("Authorization");
            // The body is parsed as a JSON object so the test can read model and messages from it;
            // the raw bytes are decoded as UTF-8.
            request = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            // The content length passed is the byte length of the UTF-8 answer, not its character
            // count, so non-ASCII replies are sent whole.
            ex.sendResponseHeaders(status, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        return server;
    }

    /**
     * Building the message through JsonObject escapes the text, so a newline becomes \n in the
     * JSON; content("hi") gives {"choices":[{"message":{"content":"hi"}}]}.
     */
    private static String content(String text) {
        JsonObject m = new JsonObject();
        m.addProperty("content", text);
        return "{\"choices\":[{\"message\":" + m + "}]}";
    }

    @Test
    void requestCarriesKeyModelAndQuestionAndTheReplyIsOneLineOfAtMost300() throws Exception {
        HttpServer server = fake();
        try {
            status = 200;
            answer = content("  I was   here\n\nonce.  ");
            assertEquals("I was here once.", ask(server, "k1", "m1", "where?"));
            assertEquals("Bearer k1", auth);
            assertEquals("m1", request.get("model").getAsString());
            var messages = request.getAsJsonArray("messages");
            // Only the last message is checked: it must be the user's question; any messages
            // before it are not examined here.
            JsonObject last = messages.get(messages.size() - 1).getAsJsonObject();
            assertEquals("user", last.get("role").getAsString());
            assertEquals("where?", last.get("content").getAsString());

            answer = content("a".repeat(500));
            // A model of a single space counts as blank, and the request then carries openai as
            // its model.
            String longReply = ask(server, "k1", " ", "why?");
            assertEquals("openai", request.get("model").getAsString(), "blank model");
            // A 500-character reply is cut to exactly 300 characters ending in ..., that is 297 of
            // the letters plus the three dots.
            assertEquals(300, longReply.length());
            assertTrue(longReply.endsWith("..."));
        } finally {
            server.stop(0);
        }
    }

    @Test
    void anyFailureGivesNullAndNoKeyIsNotConfigured() throws Exception {
        HttpServer server = fake();
        try {
            // Four failure shapes, each expected to give null rather than an exception: an HTTP
            // 401, a body that is not JSON, an empty choices array, and content that is only
            // spaces.
            status = 401;
            answer = "{\"error\":{\"message\":\"bad key\"}}";
            assertNull(ask(server, "k", "m", "q"));
            status = 200;
            answer = "not json";
            assertNull(ask(server, "k", "m", "q"));
            answer = "{\"choices\":[]}";
            assertNull(ask(server, "k", "m", "q"));
            answer = content("   ");
            assertNull(ask(server, "k", "m", "q"));
        } finally {
            server.stop(0);
        }
        // The server is stopped by now, so the connection fails; that failure must also surface as
        // null.
        assertNull(ask(server, "k", "m", "q"), "nobody listening");
        // A key of only whitespace counts as no key, so the client reports it is not configured.
        C.listeningPresenceAiApiKey.set(" ");
        assertFalse(PresenceAiClient.isConfigured());
    }
}
