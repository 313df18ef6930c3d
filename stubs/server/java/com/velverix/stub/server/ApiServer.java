// Stand-in for the app's own API server, which cannot be had here (see the class comment).
package com.velverix.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's own API server: a small HTTP server on this machine's loopback that
 * answers the endpoints the app calls as {@code <host>/index.php/<endpoint>} (a JSON object body,
 * a JSON object reply) from what it was sent and what it keeps in memory, and serves back the
 * files it stored at {@code userImages/<file>}, {@code userVoice/<file>} and {@code userDocs/<file>}.
 * The endpoints are organised by area: AccountApi, ProfileApi, PreferencesApi, AskoutApi and
 * DatesApi, all over one {@link Store}.
 *
 * Public API (for tests and the start command):
 * - {@code ApiServer server = ApiServer.start();} binds 127.0.0.1 on a free port and sets the
 *   system property {@code app.api.url} to {@code "http://127.0.0.1:<port>"}, the address the
 *   app's request queue and image loader send the placeholder hosts to;
 * - {@code server.url()}: that address;
 * - {@code server.stop()}: stops it and clears the property it set;
 * - {@code server.store()}: its state, with {@link Store#seedUser}, {@link Store#addDate},
 *   {@link Store#user}, {@link Store#userByFacebookId}, {@link Store#lastOtp} (the one-time code
 *   that was "sent by SMS") and {@link Store#dates}.
 *
 * Replies: HTTP 200 with a JSON object for every known endpoint ("status" 1 on success, another
 * status with a "message" when the request is refused); 404 for an unknown endpoint or file; 400
 * for a body that is not a JSON object.
 */
public final class ApiServer {

    public static final String URL_PROPERTY = "app.api.url";

    /** One endpoint: the request's JSON object in, the reply out. Runs with the store locked. */
    interface Endpoint {
        JsonObject handle(JsonObject body);
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final String url;
    private final Store store;
    private final Map<String, Endpoint> routes = new HashMap<>();

    private ApiServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        store = new Store(url);
        new AccountApi(store).register(routes);
        new ProfileApi(store).register(routes);
        new PreferencesApi(store).register(routes);
        new AskoutApi(store).register(routes);
        new DatesApi(store).register(routes);
        http.createContext("/", this::serve);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.start();
    }

    public static ApiServer start() {
        try {
            ApiServer server = new ApiServer();
            System.setProperty(URL_PROPERTY, server.url);
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return url;
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        if (url.equals(System.getProperty(URL_PROPERTY))) {
            System.clearProperty(URL_PROPERTY);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/index.php/")) {
                Endpoint endpoint = routes.get(path.substring("/index.php/".length()));
                if (endpoint == null) {
                    sendJson(exchange, 404, Json.reply(0, "Unknown endpoint"));
                    return;
                }
                String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
                JsonElement body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
                if (!body.isJsonObject()) {
                    sendJson(exchange, 400, Json.reply(0, "The request must be a JSON object"));
                    return;
                }
                JsonObject reply;
                synchronized (store) {
                    reply = endpoint.handle(body.getAsJsonObject());
                }
                sendJson(exchange, 200, reply);
            } else {
                Store.StoredFile file;
                synchronized (store) {
                    file = store.file(path.substring(1));
                }
                if (file == null) {
                    send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, file.type, file.bytes);
                }
            }
        } catch (JsonParseException e) {
            sendJson(exchange, 400, Json.reply(0, "The request must be a JSON object"));
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(exchange, 500, Json.reply(0, "Server error: " + e));
        } finally {
            exchange.close();
        }
    }

    private static void sendJson(HttpExchange exchange, int code, JsonObject reply) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
