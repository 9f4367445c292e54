/*
 * Stand-in for the app's backend (the real server can't be had): a small working replacement on
 * the JDK's HttpServer, its state in memory (State), seeded from data/seed.json. It answers only
 * the paths the app calls, each with {"status":..,"msg":..,"data":..} computed from the request
 * and the state. Paths are matched without regard to case, under /index.php/.
 */
package com.sc.jianlitea.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer {

    /** One endpoint: computes the answer from the request and the state. */
    public interface Handler {
        Answer handle(Request request) throws Refusal;
    }

    /** A refused request: answered with its status and msg (the app shows msg). */
    public static class Refusal extends Exception {
        final int status;

        public Refusal(int status, String msg) {
            super(msg);
            this.status = status;
        }

        public Refusal(String msg) {
            this(0, msg);
        }
    }

    /** The answer's top level: status, msg, data and any other top-level field. */
    public static class Answer extends LinkedHashMap<String, Object> {
        public Answer put(String key, Object value) {
            super.put(key, value);
            return this;
        }
    }

    public static Answer answer(int status, String msg, Object data) {
        return new Answer().put("status", status).put("msg", msg).put("data", data);
    }

    public static Answer ok(Object data) {
        return answer(200, "成功", data);
    }

    /** A parsed request: the JSON body, or the fields and files of a multipart body. */
    public static class Request {
        public final String path;
        public final JsonObject json;
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> fileNames = new LinkedHashMap<>();

        Request(String path, JsonObject json) {
            this.path = path;
            this.json = json;
        }

        public boolean has(String key) {
            JsonElement e = json.get(key);
            return e != null && !e.isJsonNull();
        }

        public String str(String key) {
            JsonElement e = json.get(key);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public int integer(String key, int fallback) {
            try {
                return Integer.parseInt(str(key).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The value of key, refused with msg when it is missing or empty. */
        public String required(String key, String msg) throws Refusal {
            String value = str(key).trim();
            if (value.isEmpty() || "null".equals(value)) {
                throw new Refusal(msg);
            }
            return value;
        }
    }

    public final State state;
    public final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer http;

    public StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);
        state = new State(this);
        Start.routes(this);
        Files.routes(this);

        // accounts:
        Accounts.routes(this);

        // catalogue, red shop, cloud warehouse:
        Catalogue.routes(this);

        // cart, checkout, payment, orders:
        Orders.routes(this);

        // addresses, Me tab:
        Me.routes(this);

        // wallet, team:
        Wallet.routes(this);
        Team.routes(this);

        // news, merchants, circle:
        Circle.routes(this);

        // match:
        Match.routes(this);

    }

    /** Serves path with handler; returns the handler it replaces, if any. */
    public Handler route(String path, Handler handler) {
        return routes.put(path.trim().toLowerCase(Locale.ROOT), handler);
    }

    public StandInServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The app's base URL for this server (the jianlitea.base_url setting). */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/index.php/";
    }

    /** Absolute URL of a stored file (uploads and seeded images). */
    public String fileUrl(String name) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/files/" + name;
    }

    private static StandInServer shared;

    /** One server per test run, started on first use; points the app's setting at it. */
    public static synchronized StandInServer shared() throws IOException {
        if (shared == null) {
            shared = new StandInServer().start();
            System.setProperty("jianlitea.base_url", shared.baseUrl());
        }
        return shared;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] out;
        String type = "application/json; charset=utf-8";
        int code = 200;
        if (path.startsWith("/files/")) {
            byte[] file = state.files.get(path.substring("/files/".length()));
            out = file == null ? new byte[0] : file;
            code = file == null ? 404 : 200;
            type = path.endsWith(".png") ? "image/png" : "application/octet-stream";
        } else {
            String key = path.replaceFirst("^/index\\.php/", "").toLowerCase(Locale.ROOT);
            Handler handler = routes.get(key);
            Answer answer;
            if (handler == null) {
                code = 404;
                answer = answer(404, "no such path: " + path, null);
            } else {
                try {
                    Request request = parse(key, exchange);
                    synchronized (state) {
                        answer = handler.handle(request);
                    }
                } catch (Refusal refusal) {
                    answer = answer(refusal.status, refusal.getMessage(), null);
                }
            }
            String json = gson.toJson(answer);
            System.out.println("[stand-in] " + key + " -> " + json);
            out = json.getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Request parse(String key, HttpExchange exchange) throws IOException, Refusal {
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("multipart/")) {
            Request request = new Request(key, new JsonObject());
            Multipart.parse(contentType, body, request);
            return request;
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        JsonObject json;
        try {
            json = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Refusal("参数错误");
        }
        return new Request(key, json);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }
}
