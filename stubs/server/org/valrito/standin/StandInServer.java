// Stand-in for the servers that the app names and that can't be had here (the mobile API, the
// accounts, apps, dictionary and download hosts, the image hosts): one small HTTP server on this
// machine that answers from its data file (stubs/server/data.json) and keeps each user's state in
// memory. The app reaches it through the "noormags.host" setting (HostSettings).
package org.valrito.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StandInServer {
    /** The envelope's status codes, as the app's ResultStatus reads them. */
    public static final int OK = 0;
    public static final int ERROR = 1;
    public static final int CREDIT_REQUIRED = 2;

    private static final String API = "/api/v1.0/";

    public final JsonObject data;
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Function<Request, Reply>> routes = new HashMap<>();
    private final Map<String, UserState> states = new HashMap<>();
    /** Access tokens that this server issued, and whose they are. */
    private final Map<String, String> tokens = new HashMap<>();
    private HttpServer server;
    private int port;

    public StandInServer() throws IOException {
        this(Path.of("stubs/server/data.json"));
    }

    public StandInServer(Path dataFile) throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        api("GET", "Magazine/GetUpdatedMagazine", r -> envelope(newest(r.intParam("count", 20))));
        MagazineRoutes.register(this);
        AccountRoutes.register(this);
        ArticleRoutes.register(this);
        SearchRoutes.register(this);
        UserRoutes.register(this);
        AppRoutes.register(this);
        DownloadRoutes.register(this);
        FavoriteRoutes.register(this);
    }

    /** Starts on the given port and returns its base URL. */
    public synchronized String start(int port) throws IOException {
        this.port = port;
        return start();
    }

    /** Starts on a free port (or the port it had, after a stop) and returns its base URL. */
    public synchronized String start() throws IOException {
        if (server != null) {
            return url();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        port = server.getAddress().getPort();
        return url();
    }

    public String url() {
        return "http://127.0.0.1:" + port;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        StandInServer standIn = new StandInServer();
        if (args.length > 0) {
            standIn.port = Integer.parseInt(args[0]);
        }
        System.out.println("stand-in server at " + standIn.start());
    }

    /** Whether the payment page pays an order; only a test's own call sets it (unpaid by default). */
    public volatile boolean payOrders;
    /** The one charge code that the code page accepts, and its downloads; none unless a test sets one. */
    public volatile String acceptedChargeCode;
    public volatile int chargeCodeDownloads;

    /** Gives the user download credit; only a test's own call does this. */
    public void giveCredit(String user, int downloads, String expiry) {
        UserState state = state(user);
        state.downloadsLeft += downloads;
        state.chargeExpiry = expiry;
    }

    /** Forgets every user's state and the test-set payment and code answers, as a new server would. */
    public synchronized void resetState() {
        states.clear();
        payOrders = false;
        acceptedChargeCode = null;
    }

    /** Refresh tokens that the sign-in service issued, and whose they are; each is used once. */
    final Map<String, String> refreshTokens = new java.util.concurrent.ConcurrentHashMap<>();

    /** Issues a refresh token for the user, as a finished sign-in would. */
    public String issueRefreshToken(String user) {
        String token = java.util.UUID.randomUUID().toString();
        refreshTokens.put(token, user);
        return token;
    }

    /** Issues an access token for the user, as a finished sign-in would. */
    public synchronized String issueToken(String user) {
        String token = java.util.UUID.randomUUID().toString();
        tokens.put(token, user);
        return token;
    }

    /** Lets an issued access token expire (a test's own call): requests carrying it are answered 401. */
    public synchronized void expireToken(String token) {
        tokens.remove(token);
    }

    /** The signed-in user of the request; null for a request without a valid token. */
    synchronized String user(Request request) {
        String header = request.headers.getOrDefault("authorization", "");
        return tokens.get(header.replaceFirst("(?i)^bearer ", ""));
    }

    // ---- routing ----

    void api(String method, String path, Function<Request, Reply> handler) {
        routes.put(method + " " + API + path.toLowerCase(), handler);
    }

    void route(String method, String path, Function<Request, Reply> handler) {
        routes.put(method + " " + path.toLowerCase(), handler);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange);
        Reply reply;
        try {
            reply = dispatch(request);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().add("Content-Type", reply.contentType);
        reply.headers.forEach((k, v) -> exchange.getResponseHeaders().add(k, v));
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply dispatch(Request request) {
        String path = request.path;
        // "/{language}/api/v1.0/..." : the language segment is dropped for the lookup
        int api = path.indexOf(API);
        String key = api > 0 ? API + path.substring(api + API.length()) : path;
        key = key.toLowerCase();
        Function<Request, Reply> handler = routes.get(request.method + " " + key);
        while (handler == null && key.lastIndexOf('/') > 0) {
            // a trailing "/{id}" segment
            request.tail.add(0, key.substring(key.lastIndexOf('/') + 1));
            key = key.substring(0, key.lastIndexOf('/'));
            handler = routes.get(request.method + " " + key + "/{id}");
        }
        if (handler != null) {
            return handler.apply(request);
        }
        if (path.matches(".*\\.(gif|png|jpg)$")) {
            return new Reply(200, "image/png", placeholderPng(64, 64, 0xFFB300));
        }
        return new Reply(404, "text/plain", ("no route " + request.method + " " + path).getBytes(StandardCharsets.UTF_8));
    }

    // ---- data ----

    JsonArray list(String name) {
        return data.getAsJsonArray(name);
    }

    private JsonArray newest(int count) {
        List<JsonElement> magazines = new ArrayList<>();
        list("magazines").forEach(magazines::add);
        magazines.sort(Comparator.comparing((JsonElement m) -> m.getAsJsonObject().get("UpdateDate").getAsString()).reversed());
        JsonArray result = new JsonArray();
        magazines.stream().limit(count).forEach(m -> result.add(magazine(m.getAsJsonObject())));
        return result;
    }

    /** A magazine as the app's MagazineInfo2 and Journal read it (the data's own keys pass through). */
    JsonObject magazine(JsonObject m) {
        return m.deepCopy();
    }

    /** The first element of the list whose key has the value, or null. */
    JsonObject find(String list, String key, int value) {
        for (JsonElement e : list(list)) {
            if (e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).getAsInt() == value) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Every element of the list whose key has the value. */
    JsonArray filter(String list, String key, int value) {
        JsonArray result = new JsonArray();
        for (JsonElement e : list(list)) {
            if (e.getAsJsonObject().has(key) && !e.getAsJsonObject().get(key).isJsonNull() && e.getAsJsonObject().get(key).getAsInt() == value) {
                result.add(e.getAsJsonObject().deepCopy());
            }
        }
        return result;
    }

    /** One page (numbered from 1) of the items, as the request's pageNumber and pageSize ask. */
    static JsonArray page(JsonArray items, Request request) {
        int number = Math.max(1, request.intParam("pageNumber", 1));
        int size = request.intParam("pageSize", items.size() == 0 ? 1 : items.size());
        JsonArray result = new JsonArray();
        for (int i = (number - 1) * size; i < Math.min(items.size(), number * size); i++) {
            result.add(items.get(i));
        }
        return result;
    }

    /** The state that this server keeps for a user: named sets of ids, credit, anything else. */
    public synchronized UserState state(String user) {
        return states.computeIfAbsent(user, u -> new UserState());
    }

    Reply unauthorized() {
        return new Reply(401, "text/plain", new byte[0]);
    }

    public static class UserState {
        private final Map<String, java.util.Set<Integer>> sets = new HashMap<>();
        public int downloadsLeft;
        public String chargeExpiry;
        public final List<JsonObject> received = new ArrayList<>();

        public synchronized java.util.Set<Integer> set(String name) {
            return sets.computeIfAbsent(name, n -> new java.util.LinkedHashSet<>());
        }
    }

    // ---- replies ----

    Reply envelope(JsonElement result) {
        return envelope(result, OK, null);
    }

    Reply envelope(JsonElement result, int status, String message) {
        JsonObject body = new JsonObject();
        body.add("data", result);
        body.addProperty("status", status);
        body.addProperty("message", message);
        body.addProperty("isSuccessful", status == OK);
        return json(body);
    }

    Reply json(JsonElement body) {
        return new Reply(200, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** A solid-colour PNG: the placeholder for every image the app asks for. */
    static byte[] placeholderPng(int width, int height, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < height; y++) {
                raw.write(0);
                for (int x = 0; x < width; x++) {
                    raw.write(rgb >> 16 & 0xff);
                    raw.write(rgb >> 8 & 0xff);
                    raw.write(rgb & 0xff);
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw.toByteArray());
            deflater.finish();
            byte[] buffer = new byte[raw.size() + 64];
            byte[] compressed = java.util.Arrays.copyOf(buffer, deflater.deflate(buffer));
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            java.nio.ByteBuffer header = java.nio.ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
            chunk(png, "IHDR", header.array());
            chunk(png, "IDAT", compressed);
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] content) throws IOException {
        out.write(java.nio.ByteBuffer.allocate(4).putInt(content.length).array());
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(typeBytes);
        out.write(content);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(content);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    public static class Reply {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    public static class Request {
        final String method;
        final String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, String> headers = new HashMap<>();
        final List<String> tail = new ArrayList<>();
        final byte[] body;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getRawPath();
            parse(exchange.getRequestURI().getRawQuery());
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            String type = headers.getOrDefault("content-type", "");
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parse(String query) {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                params.put(key.toLowerCase(), value);
            }
        }

        String param(String name) {
            return params.get(name.toLowerCase());
        }

        int intParam(String name, int otherwise) {
            String value = param(name);
            return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
        }

        int id() {
            return Integer.parseInt(tail.get(0));
        }

        JsonObject jsonBody() {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
