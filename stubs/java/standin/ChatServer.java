// Stand-in game (not Minecraft): stands in for the guide's AI host, an OpenAI-style chat-completions server on 127.0.0.1.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * `java -cp target/classes:... standin.ChatServer PORT KEY MODEL`: answers POSTs carrying
 * "Authorization: Bearer KEY" and model MODEL with a reply made from the last user message;
 * a wrong key gets 401, another model 404, a body that is not a chat request 400.
 */
public final class ChatServer {
    private ChatServer() {}

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args[1], args[2]);
        System.out.println("[chat-server] listening on http://127.0.0.1:" + server.getAddress().getPort()
                + "/v1/chat/completions, model " + args[2]);
    }

    /** Starts serving on 127.0.0.1 (port 0: any free port); stop it with stop(0). */
    public static HttpServer start(int port, String key, String model) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // Every path reaches this handler, unlike the OpenAI API, which answers chat completions
        // only at /v1/chat/completions.
        server.createContext("/", exchange -> {
            try {
                answer(exchange, key, model);
            } catch (RuntimeException e) {
                send(exchange, 400, error("not a chat request: " + e, "invalid_request_error"));
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, String key, String model) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, error("use POST", "invalid_request_error"));
            return;
        }
        if (!("Bearer " + key).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            send(exchange, 401, error("Incorrect API key provided", "invalid_api_key"));
            return;
        }
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        String asked = request.get("model").getAsString();
        if (!model.equals(asked)) {
            send(exchange, 404, error("The model `" + asked + "` does not exist", "model_not_found"));
            return;
        }
        String question = "";
        for (JsonElement m : request.getAsJsonArray("messages")) {
            if ("user".equals(m.getAsJsonObject().get("role").getAsString())) {
                question = m.getAsJsonObject().get("content").getAsString();
            }
        }
        JsonObject message = new JsonObject();
        message.addProperty("role", "assistant");
        message.addProperty("content", reply(question));
        JsonObject choice = new JsonObject();
        choice.addProperty("index", 0);
        choice.add("message", message);
        choice.addProperty("finish_reason", "stop");
        JsonArray choices = new JsonArray();
        choices.add(choice);
        // A real chat completion also carries id, created and usage fields; this reply has only
        // object, model and choices.
        JsonObject out = new JsonObject();
        out.addProperty("object", "chat.completion");
        out.addProperty("model", model);
        out.add("choices", choices);
        send(exchange, 200, out);
    }

    /** The question said back with its longest word dwelt on. */
    static String reply(String question) {
        String q = question.strip();
        String longest = "";
        for (String w : q.split("[^\\p{L}\\p{N}]+")) if (w.length() > longest.length()) longest = w;
        return "You ask \"" + q + "\"... " + (longest.isEmpty() ? "Nothing" : longest)
                + ". I almost remember " + longest.toLowerCase() + ".";
    }

    /**
     * The OpenAI error object also has type and param; this one has only message and code.
     */
    private static JsonObject error(String text, String code) {
        JsonObject e = new JsonObject();
        e.addProperty("message", text);
        e.addProperty("code", code);
        JsonObject out = new JsonObject();
        out.add("error", e);
        return out;
    }

    private static void send(HttpExchange exchange, int status, JsonObject json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        System.out.println("[chat-server] " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }
}
