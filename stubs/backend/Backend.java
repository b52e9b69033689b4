/*
 * Backend replacement: a small working stand-in for the app's backend (the api.*.example hosts),
 * which cannot be had. It answers every path the app calls from its data, with real logic, on
 * 127.0.0.1. Run: see README ("Backend replacement"); tests start it in-process with their own data.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

public class Backend {

    /** One path's logic. */
    public interface Route {
        void handle(Call call) throws IOException;
    }

    /** One request: its parameters (query, form or multipart fields, any case), files and answer. */
    public static class Call {
        public final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        public final Map<String, byte[]> files = new HashMap<>();
        public final String path;
        final HttpExchange exchange;

        Call(HttpExchange exchange, String path) {
            this.exchange = exchange;
            this.path = path;
        }

        public String param(String name, String fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name, String.valueOf(fallback)).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        public void json(Object answer) throws IOException {
            bytes("application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        }

        public void bytes(String type, byte[] body) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    public static final Gson GSON = new Gson();

    private final Map<String, Route> routes = new HashMap<>();
    private final JsonObject data;
    private HttpServer server;

    public Backend(JsonObject data) {
        this.data = data;
        // Each area of the app registers its paths here.
        GroupBuyRoutes.register(this);
        GroupDetailRoutes.register(this);
        SearchRoutes.register(this);
        OrderRoutes.register(this);
        LiveRoutes.register(this);
        PlayerRoutes.register(this);
        PublishRoutes.register(this);
        RechargeRoutes.register(this);
    }

    /** The shared data; routes lock on it while they read or change it. */
    public JsonObject data() {
        return data;
    }

    /**
     * path is matched without its host, with doubled slashes folded, in any case; a path ending in
     * "/*" takes every file of that folder that has no route of its own.
     */
    public void route(String path, Route route) {
        routes.put(normalize(path), route);
    }

    public static String normalize(String path) {
        return path.replaceAll("/+", "/").toLowerCase();
    }

    public static Backend start(int port, String seedJson) throws IOException {
        Backend backend = new Backend(JsonParser.parseString(seedJson).getAsJsonObject());
        backend.listen(port);
        return backend;
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Answers being written get up to a second to finish. */
    public void stop() {
        server.stop(1);
    }

    private void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            try {
                serve(exchange);
            } catch (Exception e) {
                byte[] message = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(500, message.length);
                exchange.getResponseBody().write(message);
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    private void serve(HttpExchange exchange) throws IOException {
        // The whole target, not getRawPath: "//v1/x" would read as host "v1" and path "/x".
        String target = exchange.getRequestURI().toString();
        String path = normalize(target.replaceAll("[?#].*", ""));
        Call call = new Call(exchange, path);
        parseForm(exchange.getRequestURI().getRawQuery(), call.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), call);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), call.params);
        }
        Route route = routes.get(path);
        if (route == null) {
            route = routes.get(path.substring(0, path.lastIndexOf('/') + 1) + "*");
        }
        if (route == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        route.handle(call);
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Call call) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            String name = between(head, "name=\"");
            if (name == null) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=\"")) {
                call.files.put(name, bytes);
            } else {
                call.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String between(String text, String start) {
        int from = text.indexOf(start);
        return from < 0 ? null : text.substring(from + start.length(), text.indexOf('"', from + start.length()));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }

    /** The usual envelope: IsSuccess, Code 1, Message and Data. */
    public static JsonObject ok(JsonElement payload) {
        JsonObject answer = new JsonObject();
        answer.addProperty("IsSuccess", true);
        answer.addProperty("Code", 1);
        answer.addProperty("Message", "成功");
        answer.add("Data", payload);
        return answer;
    }

    /** A refusal: IsSuccess false, Code 0 and the message. */
    public static JsonObject fail(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("IsSuccess", false);
        answer.addProperty("Code", 0);
        answer.addProperty("Message", message);
        return answer;
    }

    /** Page pageIndex (from 1) of pageSize items; PageCount and RecordCount are added to into. */
    public static JsonArray page(JsonArray all, int pageIndex, int pageSize, JsonObject into) {
        int pages = (all.size() + pageSize - 1) / pageSize;
        into.addProperty("RecordCount", all.size());
        into.addProperty("PageCount", pages);
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, (pageIndex - 1) * pageSize); i < Math.min(all.size(), pageIndex * pageSize); i++) {
            page.add(all.get(i));
        }
        return page;
    }

    /** The text under key, "" when it is missing or null. */
    public static String text(JsonElement object, String key) {
        JsonElement value = object.getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The first record whose key holds value, or null. */
    public static JsonObject find(JsonArray records, String key, String value) {
        for (JsonElement record : records) {
            if (value.equals(text(record, key))) {
                return record.getAsJsonObject();
            }
        }
        return null;
    }

    /** The object under key, created empty when missing. */
    public static JsonObject object(JsonObject parent, String key) {
        if (!parent.has(key) || !parent.get(key).isJsonObject()) {
            parent.add(key, new JsonObject());
        }
        return parent.getAsJsonObject(key);
    }

    /** The array under key, created empty when missing. */
    public static JsonArray array(JsonObject parent, String key) {
        if (!parent.has(key) || !parent.get(key).isJsonArray()) {
            parent.add(key, new JsonArray());
        }
        return parent.getAsJsonArray(key);
    }

    /** An amount as a JSON number without trailing zeros or exponent: whole amounts stay whole (105, 100.5). */
    public static JsonPrimitive number(BigDecimal amount) {
        BigDecimal stripped = amount.stripTrailingZeros();
        return new JsonPrimitive(stripped.scale() < 0 ? stripped.setScale(0) : stripped);
    }

    /** The shared record of a member, or null. */
    public static JsonObject member(JsonObject data, String memberId) {
        return find(array(data, "members"), "MemberId", memberId);
    }

    /** The scheme and host the request came to, for answers that carry this backend's URLs. */
    public static String base(Call call) {
        return "http://" + call.exchange.getRequestHeaders().getFirst("Host");
    }

    /** Runs on 127.0.0.1: args are the port (8080) and the seed file (stubs/backend/seed.json). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String seed = args.length > 1 ? args[1] : "stubs/backend/seed.json";
        Backend backend = start(port, new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8));
        System.out.println("backend on " + backend.base());
    }
}
