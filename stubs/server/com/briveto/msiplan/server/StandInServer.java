/*
 * The stand-in backend (not the real server): it answers the app's requests over HTTP on
 * 127.0.0.1, with its state in memory, seeded from stubs/server/data.json. Replies are
 * {"header":{"code","msg"},"body":...}; code "0" is success; a request that needs a login and
 * carries no known token gets HTTP 403. Each area of the app registers its endpoints from one
 * small class. A route that returns bytes (a file) has them sent as they are. Multipart uploads give their text fields to param() and their files to file();
 * paths outside /api/ serve the files in `files` (uploads, and those under stubs/server/files).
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
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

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

    /** One request: its method, query parameters, JSON body and, for a logged-in request, the user. */
    public static class Call {
        public final String method;
        public final Map<String, String> query;
        public final JsonObject body;
        public final JsonObject user;
        /** The parts of a multipart body by name: text fields, and files with their file names. */
        final Map<String, byte[]> parts = new HashMap<>();
        final Map<String, String> partFileNames = new HashMap<>();

        Call(String method, Map<String, String> query, JsonObject body, JsonObject user) {
            this.method = method;
            this.query = query;
            this.body = body;
            this.user = user;
        }

        /** A parameter from the query, or else from the JSON body or a multipart text field; null when absent. */
        public String param(String name) {
            if (query.containsKey(name)) {
                return query.get(name);
            }
            if (parts.containsKey(name) && !partFileNames.containsKey(name)) {
                return new String(parts.get(name), StandardCharsets.UTF_8);
            }
            JsonElement value = body.get(name);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }

        /** The bytes of an uploaded file part, or null. */
        public byte[] file(String name) {
            return partFileNames.containsKey(name) ? parts.get(name) : null;
        }

        /** The file name an uploaded file part was sent with, or null. */
        public String fileName(String name) {
            return partFileNames.get(name);
        }
    }

    private static StandInServer instance;

    public final JsonObject data;
    /** The paths asked for, in order, with the Authorization header each carried. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    public final Map<String, String> tokens = Collections.synchronizedMap(new HashMap<String, String>());
    /** Files served outside /api/ by their path, e.g. "files/3.png" or "pages/x.html". */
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
        final Path served = new File(dataFile.getParentFile(), "files").toPath();
        if (Files.isDirectory(served)) {
            try (Stream<Path> paths = Files.walk(served)) {
                for (Path file : paths.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    files.put(served.relativize(file).toString().replace(File.separatorChar, '/'), Files.readAllBytes(file));
                }
            }
        }
        new UserArea(this);
        new PointsArea(this);
        new AfterSalesArea(this);
        new RecordsArea(this);
        new StoreArea(this);
        new TrainArea(this);
        new StartArea(this);
        new JdMallArea(this);
        new JdOrderArea(this);
        new SignArea(this);
        new FeedbackArea(this);
        new StorePhotoArea(this);
        new ActivityArea(this);
        new MallHomeArea(this);
        new GiftMallArea(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** The base address the app's server setting takes. */
    public String url() {
        return root() + "api/";
    }

    /** The address of the served files and pages (the app's page setting takes it). */
    public String root() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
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
        if (!exchange.getRequestURI().getPath().startsWith("/api/")) {
            serveFile(exchange);
            return;
        }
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
            byte[] raw = read(exchange.getRequestBody());
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            Call call = new Call(exchange.getRequestMethod(), query(exchange.getRequestURI().getRawQuery()),
                    text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject(), user);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                multipart(raw, type.replaceFirst(".*boundary=", ""), call);
            }
            synchronized (this) {
                body = route.handle(call);
            }
            if (body instanceof byte[]) {
                String fileType = URLConnection.guessContentTypeFromName(path);
                exchange.getResponseHeaders().set("Content-Type", fileType == null ? "application/octet-stream" : fileType);
                exchange.sendResponseHeaders(200, ((byte[]) body).length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write((byte[]) body);
                }
                return;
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

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    /** Splits a multipart/form-data body at its boundary into the call's parts. */
    private static void multipart(byte[] raw, String boundary, Call call) {
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find()) {
                continue;
            }
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            call.parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, split));
            if (fileName.find()) {
                call.partFileNames.put(name.group(1), fileName.group(1));
            }
        }
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        byte[] bytes = files.get(exchange.getRequestURI().getPath().substring(1));
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String path = exchange.getRequestURI().getPath();
        exchange.getResponseHeaders().set("Content-Type", path.endsWith(".html") ? "text/html;charset=utf-8" : "application/octet-stream");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Keeps the "file" part of a multipart upload as a served file and records it in "uploads" with
     * the upload's other fields; answers with the ids and names the screens read.
     */
    public JsonObject upload(Call call) {
        byte[] file = call.file("file");
        if (file == null) {
            throw new Failure("请选择上传的文件");
        }
        String picId = String.valueOf(list("uploads").size() + 1);
        String name = call.fileName("file");
        String fileName = picId + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
        files.put("files/" + fileName, file);
        JsonObject upload = new JsonObject();
        upload.addProperty("picId", picId);
        upload.addProperty("modeName", call.param("modeName"));
        upload.addProperty("fileName", fileName);
        list("uploads").add(upload.deepCopy());
        return upload;
    }

    /** Issues a new token for the user. */
    public String login(JsonObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.get("userId").getAsString());
        return token;
    }
}
