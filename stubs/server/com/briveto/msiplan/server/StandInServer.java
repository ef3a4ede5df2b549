/*
 * The stand-in backend (not the real server): it answers the app's requests over HTTP on
 * 127.0.0.1, with its state in memory, seeded from stubs/server/data.json. Replies are
 * {"header":{"code","msg"},"body":...}; code "0" is success; a request that needs a login and
 * carries no known token gets HTTP 403. Each area of the app registers its endpoints from one
 * small class.
 */
package com.briveto.msiplan.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

    /** What an endpoint does with a request; the value it returns becomes the reply's body. */
    public interface Route {
        Object handle(Call call);
    }

    /** A reply with a code other than "0": the app shows its msg. */
    public static class Failure extends RuntimeException {
        public Failure(String msg) {
            super(msg);
        }
    }

    /** One request: its query parameters, JSON body and, for a logged-in request, the user. */
    public static class Call {
        public final Map<String, String> query;
        public final JsonObject body;
        public final JsonObject user;

        Call(Map<String, String> query, JsonObject body, JsonObject user) {
            this.query = query;
            this.body = body;
            this.user = user;
        }

        /** A parameter from the query, or else from the JSON body; null when absent. */
        public String param(String name) {
            if (query.containsKey(name)) {
                return query.get(name);
            }
            JsonElement value = body.get(name);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }
    }

    private static StandInServer instance;

    public final JsonObject data;
    /** The paths asked for, in order, with the Authorization header each carried. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    public final Map<String, String> tokens = Collections.synchronizedMap(new HashMap<String, String>());
    /** Files posted in multipart requests, by the stored name the request's field then holds. */
    public final Map<String, byte[]> files = Collections.synchronizedMap(new HashMap<String, byte[]>());
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Boolean> needsLogin = new HashMap<>();
    private final HttpServer http;
    private final Gson gson = new Gson();

    /** The server of this JVM, started on first use on a free port of 127.0.0.1. */
    public static synchronized StandInServer get() throws IOException {
        if (instance == null) {
            instance = new StandInServer(new File("stubs/server/data.json"), 0);
        }
        return instance;
    }

    public StandInServer(File dataFile, int port) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        new UserArea(this);
        new SignArea(this);
        new FeedbackArea(this);
        new StorePhotoArea(this);
        new ActivityArea(this);
        new MallHomeArea(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** The base address the app's server setting takes. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    /** The address of a page or picture served beside the API (the app's page setting). */
    public String pageUrl(String path) {
        return url().replace("/api/", "/") + path;
    }

    public void route(String path, boolean login, Route route) {
        routes.put(path, route);
        needsLogin.put(path, login);
    }

    /** One page of a list: rowNumber items from page pageNumber (1-based); empty paging gives all. */
    public static JsonArray page(List<JsonElement> items, String rowNumber, String pageNumber) {
        JsonArray page = new JsonArray();
        int rows = rowNumber == null || rowNumber.isEmpty() ? items.size() : Integer.parseInt(rowNumber);
        int from = pageNumber == null || pageNumber.isEmpty() ? 0 : (Integer.parseInt(pageNumber) - 1) * rows;
        for (int i = from; i < Math.min(items.size(), from + rows); i++) {
            page.add(items.get(i));
        }
        return page;
    }

    public JsonArray list(String name) {
        return data.getAsJsonArray(name);
    }

    /** The first element of a list whose field has the given value, or null. */
    public JsonObject find(String list, String field, String value) {
        for (JsonElement element : list(list)) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(field) && object.get(field).getAsString().equals(value)) {
                return object;
            }
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/api/", "");
        String token = exchange.getRequestHeaders().getFirst("Authorization");
        requests.add(path + " " + token);
        Route route = routes.get(path);
        if (route == null) {
            send(exchange, 404, envelope("404", "no such endpoint: " + path, null));
            return;
        }
        JsonObject user = token == null ? null : find("users", "userId", String.valueOf(tokens.get(token)));
        if (needsLogin.get(path) && user == null) {
            send(exchange, 403, envelope("403", "用户鉴定无效", null));
            return;
        }
        try {
            Object body;
            synchronized (this) {
                body = route.handle(new Call(query(exchange.getRequestURI().getRawQuery()), body(exchange), user));
            }
            send(exchange, 200, envelope("0", "", body));
        } catch (Failure failure) {
            send(exchange, 200, envelope("1", failure.getMessage(), null));
        }
    }

    private JsonObject envelope(String code, String msg, Object body) {
        JsonObject header = new JsonObject();
        header.addProperty("code", code);
        header.addProperty("msg", msg);
        JsonObject reply = new JsonObject();
        reply.add("header", header);
        reply.add("body", gson.toJsonTree(body));
        return reply;
    }

    private void send(HttpExchange exchange, int status, JsonObject reply) throws IOException {
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int at = pair.indexOf('=');
                if (at > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, at), "UTF-8"), URLDecoder.decode(pair.substring(at + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private JsonObject body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            return multipart(bytes.toString("ISO-8859-1"), "--" + type.substring(type.indexOf("boundary=") + 9));
        }
        String text = bytes.toString("UTF-8").trim();
        return text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
    }

    /** The form's fields by name; a file field holds the name its bytes are stored under in files. */
    private JsonObject multipart(String raw, String boundary) {
        JsonObject form = new JsonObject();
        for (String part : raw.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(part);
            if (split < 0 || !name.find()) {
                continue;
            }
            byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (name.group(3) == null) {
                form.addProperty(name.group(1), new String(content, StandardCharsets.UTF_8));
            } else {
                String stored = UUID.randomUUID() + "-" + name.group(3);
                files.put(stored, content);
                form.addProperty(name.group(1), stored);
            }
        }
        return form;
    }

    /** Issues a new token for the user. */
    public String login(JsonObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.get("userId").getAsString());
        return token;
    }
}
