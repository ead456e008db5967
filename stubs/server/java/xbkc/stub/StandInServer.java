// Stand-in for the teachers' server, which can't be had here: a small working server on this
// machine. It keeps an in-memory store seeded from stubs/server/seed.json and answers the
// endpoints the app calls, in the server's envelope {code, msg, data} (code 200 = success).
// Paths may carry the environment prefix dev/ or testing/ (UrlConfig.env); the store is shared.
package xbkc.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {
    public static final int DEFAULT_PORT = 18765;

    /** A request as the handlers see it: path parameters, query, JSON body and the caller. */
    public static class Call {
        public final String method;
        public final List<String> params = new ArrayList<>();
        public final Map<String, String> query = new HashMap<>();
        public JsonElement body;
        public String token;
        public JsonObject teacher;
        /** The request's bytes as sent (multipart uploads) and the Host it was sent to. */
        public byte[] raw;
        public String host;

        Call(String method) {
            this.method = method;
        }

        public String param(int i) {
            return params.get(i);
        }

        public JsonObject json() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        public String str(String key) {
            JsonElement e = json().get(key);
            return e == null || e.isJsonNull() ? query.getOrDefault(key, "") : e.getAsString();
        }
    }

    /** A refusal in the server's envelope. */
    public static class Refused extends RuntimeException {
        final int code;

        public Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A handler's raw answer (not wrapped in the envelope). */
    public static class Raw {
        final String type;
        final byte[] bytes;

        public Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    interface Handler {
        Object handle(Call call) throws Exception;
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final boolean auth;
        final Handler handler;

        Route(String method, String path, boolean auth, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(path.replace("{}", "([^/]+)"));
            this.auth = auth;
            this.handler = handler;
        }
    }

    final Gson gson = new Gson();
    final JsonObject store;
    final Map<String, String> tokens = new HashMap<>();
    /** What the SMS gateway sent, by phone: the gateway stands in for the teacher's phone. */
    public final Map<String, String> smsOutbox = new HashMap<>();
    /** Paths that answer with a server error, for trying the app's error states. */
    public final java.util.Set<String> failing = new java.util.HashSet<>();
    /** The code drawn on the latest captcha image, by the device id it was drawn for. */
    public final Map<String, String> captchaShown = new HashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;

    public StandInServer(JsonObject seed) {
        this.store = seed;
        Auth.register(this);
        Platform.register(this);
        Teachers.register(this);
        LiveCourses.register(this);
        Home.register(this);
        Reports.register(this);
        MathReports.register(this);
        Hxb.register(this);
        Personal.register(this);
        Papers.register(this);
        ClassReports.register(this);
        Marking.register(this);
        PaperDetail.register(this);
        Scoring.register(this);
        Words.register(this);
        MarkingTools.register(this);
        PaperBuild.register(this);
        PaperRecords.register(this);
        TopicSelection.register(this);
        Publish.register(this);
        SmartPaper.register(this);
        SubjectBasket.register(this);
        PaperAnalysis.register(this);
        SchoolLibrary.register(this);
    }

    public static JsonObject loadSeed() throws IOException {
        Path seed = Paths.get(System.getProperty("xbkc.stub.seed", "stubs/server/seed.json"));
        JsonObject store = JsonParser.parseString(Files.readString(seed)).getAsJsonObject();
        // Each area may keep its own lists beside it, in seed-<area>.json.
        try (java.nio.file.DirectoryStream<Path> areas = Files.newDirectoryStream(seed.getParent(), "seed-*.json")) {
            for (Path area : areas) {
                JsonParser.parseString(Files.readString(area)).getAsJsonObject().entrySet().forEach(e -> store.add(e.getKey(), e.getValue()));
            }
        }
        return store;
    }

    /** Adds an endpoint; "{}" in the path is a path parameter. auth: needs a token it issued. */
    void route(String method, String path, boolean auth, Handler handler) {
        routes.add(new Route(method, path, auth, handler));
    }

    public JsonArray list(String name) {
        if (!store.has(name)) {
            store.add(name, new JsonArray());
        }
        return store.getAsJsonArray(name);
    }

    public JsonObject find(String list, String key, String value) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && value.equals(o.get(key).getAsString())) {
                return o;
            }
        }
        return null;
    }

    /** The row whose key is the value and whose owner field (teacherId, schoolId) is the teacher's own, or null. */
    public JsonObject find(String list, String key, String value, JsonObject teacher, String owner) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get(owner).equals(teacher.get(owner)) && o.has(key) && value.equals(o.get(key).getAsString())) {
                return o;
            }
        }
        return null;
    }

    public String issueToken(JsonObject teacher) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, teacher.get("teacherId").getAsString());
        return token;
    }

    public synchronized StandInServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "").replaceFirst("^(dev|testing)/", "");
        Call call = new Call(exchange.getRequestMethod());
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                call.query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        call.raw = exchange.getRequestBody().readAllBytes();
        call.host = exchange.getRequestHeaders().getFirst("Host");
        String text = new String(call.raw, StandardCharsets.UTF_8);
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        call.body = text.isBlank() || contentType.startsWith("multipart/") ? null : JsonParser.parseString(text);
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        call.token = auth == null ? call.query.get("token") : auth.replaceFirst("^Bearer ", "");
        Object result;
        int status = 200;
        Route found = null;
        synchronized (this) {
            try {
                for (Route r : routes) {
                    Matcher m = r.pattern.matcher(path);
                    if (r.method.equals(call.method) && m.matches()) {
                        found = r;
                        for (int i = 1; i <= m.groupCount(); i++) {
                            call.params.add(URLDecoder.decode(m.group(i), StandardCharsets.UTF_8));
                        }
                        break;
                    }
                }
                if (found == null) {
                    status = 404;
                    result = envelope(404, "no such endpoint: " + call.method + " " + path, null);
                } else {
                    if (call.token != null && tokens.containsKey(call.token)) {
                        call.teacher = find("teachers", "teacherId", tokens.get(call.token));
                    }
                    if (failing.contains(path)) {
                        throw new Refused(500, "服务器繁忙，请稍后再试");
                    }
                    if (found.auth && call.teacher == null) {
                        throw new Refused(401, "登录已过期，请重新登录");
                    }
                    Object data = found.handler.handle(call);
                    result = data instanceof Raw ? data : envelope(200, "success", data);
                }
            } catch (Refused e) {
                result = envelope(e.code, e.getMessage(), null);
            } catch (Exception e) {
                result = envelope(500, String.valueOf(e), null);
            }
        }
        byte[] bytes;
        String type;
        if (result instanceof Raw) {
            bytes = ((Raw) result).bytes;
            type = ((Raw) result).type;
        } else {
            bytes = gson.toJson(result).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    /** Runs the stand-in until the process ends: java ... xbkc.stub.StandInServer [port]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new StandInServer(loadSeed()).start(port);
        System.out.println("stand-in server on http://127.0.0.1:" + port + "/");
    }
}
