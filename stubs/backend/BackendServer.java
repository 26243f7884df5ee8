/*
 * Backend stand-in: the app's server is not to be had, so this small HTTP server (the JDK's own)
 * answers the endpoints of the four ApiSet interfaces that the app's jobs call, with the JSON
 * shapes the beans read. Its state lives in memory; catalogue data comes from stubs/backend/data.
 * Every answer is wrapped as the app's BaseResult: {"c": code, "d": data, "m": message}.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.imsdk.v2.V2TIMMessageManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class BackendServer {

    /** Code the app's HeadersInterceptor reads as an expired or missing token. */
    public static final int TOKEN_EXPIRED = 20033;

    /** The IM account the server tells users of things from (the app reads friend requests in its chat). */
    public static final String NOTICE_ACCOUNT = "9999";

    public interface Handler {
        Object handle(Call call) throws Failure;
    }

    /** A refusal: answered as {"c": code, "m": message}. */
    public static class Failure extends Exception {
        public final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** An answer written as it is, not wrapped in a BaseResult. */
    public static class Raw {
        public final String json;

        public Raw(String json) {
            this.json = json;
        }
    }

    /** One request: its parameters (query, form or JSON body) and the logged-in user. */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public JsonObject json;
        public byte[] body;
        public User user;

        Call(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String str(String name) {
            if (params.containsKey(name)) {
                return params.get(name);
            }
            if (json != null && json.has(name) && !json.get(name).isJsonNull()) {
                JsonElement e = json.get(name);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return null;
        }

        public String need(String name) throws Failure {
            String value = str(name);
            if (value == null || value.isEmpty()) {
                throw new Failure(1, name + " is required");
            }
            return value;
        }

        public long num(String name, long otherwise) {
            String value = str(name);
            if (value == null || value.isEmpty()) {
                return otherwise;
            }
            return (long) Double.parseDouble(value);
        }
    }

    /** A user the stand-in knows: created at the first login of a mobile number. */
    public static class User {
        public long uid;
        public String mobile;
        public String token;
        public Map<String, Object> info = new HashMap<>();
    }

    public final Gson gson = new GsonBuilder().serializeNulls().create();
    public final Map<String, User> usersByMobile = new ConcurrentHashMap<>();
    public final Map<String, User> usersByToken = new ConcurrentHashMap<>();
    /** The last SMS code "sent" to each mobile number: a run reads it here. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Files stored by uploads, by id. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public final AtomicLong ids = new AtomicLong(1000);

    private final Map<String, Handler> routes = new HashMap<>();
    private final List<String> open = new ArrayList<>();
    private HttpServer server;
    private String baseUrl;

    public BackendServer() {
        UserRoutes.register(this);
        FeedRoutes.register(this);
        ContactsRoutes.register(this);
        AudioRoutes.register(this);
        ServiceRoutes.register(this);
        WeatherRoutes.register(this);
        VipRoutes.register(this);
        CircleRoutes.register(this);
        MyRoutes.register(this);
    }

    /** Registers a handler that needs a logged-in user (the Authorization header's token). */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Registers a handler that answers without a login. */
    public void openRoute(String path, Handler handler) {
        routes.put(path, handler);
        open.add(path);
    }

    /** Starts on 127.0.0.1 at a free port and returns the base URL ("http://127.0.0.1:port/"). */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::exchange);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return baseUrl;
    }

    public long nextId() {
        return ids.incrementAndGet();
    }

    /** Tells the user through IM, as the server does: a custom message {"msgType": type, "msg": content}. */
    public void notice(long uid, int msgType, Object msg) {
        Map<String, Object> body = new HashMap<>();
        body.put("msgType", msgType);
        body.put("msg", msg);
        V2TIMMessageManager.sendFromServer(NOTICE_ACCOUNT, String.valueOf(uid), gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** Reads a catalogue file from stubs/backend/data. */
    public JsonElement data(String name) {
        try {
            Path path = Paths.get("stubs", "backend", "data", name);
            return JsonParser.parseString(new String(Files.readAllBytes(path), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("missing data file " + name, e);
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        Map<String, Object> result = new HashMap<>();
        Object raw = null;
        try {
            Call call = new Call(ex.getRequestMethod(), ex.getRequestURI().getPath());
            parse(ex.getRequestURI().getRawQuery(), call.params);
            call.body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            String text = new String(call.body, StandardCharsets.UTF_8);
            if (type != null && type.contains("json") && !text.isEmpty()) {
                JsonElement json = JsonParser.parseString(text);
                call.json = json.isJsonObject() ? json.getAsJsonObject() : null;
            } else if (type != null && type.contains("form-urlencoded")) {
                parse(text, call.params);
            }
            Handler handler = routes.get(call.path);
            if (handler == null && !call.path.startsWith("/cos/files/")) {
                throw new Failure(404, "no such endpoint " + call.path);
            }
            String token = ex.getRequestHeaders().getFirst("Authorization");
            call.user = token == null ? null : usersByToken.get(token);
            if (call.user == null && handler != null && !open.contains(call.path)) {
                throw new Failure(TOKEN_EXPIRED, "token expired");
            }
            if (call.path.startsWith("/cos/files/")) {
                byte[] file = files.get(call.path.split("/")[3]);
                ex.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
                try (OutputStream os = ex.getResponseBody()) {
                    if (file != null) {
                        os.write(file);
                    }
                }
                return;
            }
            raw = handler.handle(call);
            result.put("c", 0);
            result.put("d", raw);
            result.put("m", "success");
        } catch (Failure f) {
            result.put("c", f.code);
            result.put("m", f.getMessage());
        } catch (RuntimeException e) {
            result.put("c", 500);
            result.put("m", String.valueOf(e));
        }
        String text = raw instanceof Raw ? ((Raw) raw).json : gson.toJson(result);
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parse(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
