package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.Function;

/**
 * Stands in for the app's own backend server at https://api.service.example (and its beta host
 * api-beta), which can't be had. A plain HTTP server on this machine (the JDK's
 * com.sun.net.httpserver) that keeps its state in memory: users, the SMS codes it has sent, the
 * access and refresh tokens it has issued, friendships, shared-album photos, tracked events.
 * The content it hands out (sentences, quotes, films, widget catalogue, products) comes from
 * backend/content.txt beside it. Every answer is computed from the request and that state.
 *
 * The app reaches it through the system property box.api.base (see app.network.ApiBase).
 * Shapes follow the app's data classes (io.belvinor.android.box.data.*): plain JSON objects, no
 * envelope; a failure is a 4xx status with {"error", "toast", "code", "message"}. Tokens travel
 * in the headers x-jike-access-token / x-jike-refresh-token both ways; a 401 on an expired access
 * token is answered by GET /app_auth_tokens.refresh with the refresh token.
 *
 * An SMS code is never sent anywhere: the server logs it and {@link #lastCode} hands it to a test.
 * Payment validation never succeeds here, so nobody becomes paid through this server.
 */
public final class BackendServer {
    static final String ACCESS = "x-jike-access-token";
    static final String REFRESH = "x-jike-refresh-token";
    static final Duration ACCESS_TTL = Duration.ofHours(2);
    static final Duration REFRESH_TTL = Duration.ofDays(30);
    static final Duration CANCEL_GRACE = Duration.ofDays(15);

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Content content = Content.load();
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer server;
    private Duration clockOffset = Duration.ZERO;

    /** One signed-up account; [json] holds the fields the app's User reads. */
    static final class Account {
        final JsonObject json = new JsonObject();
        String phone = "";
        String googleId = "";
        Instant cancelDeadline;
        String abortToken;
        boolean activated;
        final Set<String> friends = new LinkedHashSet<>();
        final Set<String> pendingFrom = new LinkedHashSet<>();
        final Set<String> redeemed = new LinkedHashSet<>();

        String id() { return json.get("id").getAsString(); }
    }

    record Token(String userId, Instant expiresAt) {}

    record Photo(String id, String userId, JsonObject picture, Instant at, Set<String> readBy) {}

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Token> accessTokens = new HashMap<>();
    private final Map<String, Token> refreshTokens = new HashMap<>();
    private final List<Photo> photos = new ArrayList<>();
    private final List<JsonObject> tracked = new ArrayList<>();

    /** What one handler sees of a request: its params (query and JSON/form body), headers and caller. */
    final class Call {
        final String method;
        final String path;
        final JsonObject params;
        final Map<String, String> headers = new HashMap<>();
        final Map<String, String> replyHeaders = new LinkedHashMap<>();
        byte[] raw = new byte[0];
        Account user;

        Call(String method, String path, JsonObject params) {
            this.method = method;
            this.path = path;
            this.params = params;
        }

        String param(String key) {
            JsonElement e = params.get(key);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        Account requireUser() {
            if (user == null) throw new Failure(401, "UNAUTHORIZED", "Please sign in first.");
            return user;
        }
    }

    /** An answer other than 200: its status and error code. */
    static final class Failure extends RuntimeException {
        final int status;
        final String code;
        JsonObject extra;

        Failure(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    interface Route extends Function<Call, JsonElement> {}

    public BackendServer() {
        Routes.install(this);
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The route installed at [path] so far (null when none), for a part that adds to it. */
    Route routeAt(String path) {
        return routes.get(path);
    }

    // ----- life cycle -----

    /** Starts serving on loopback at [port] (0 picks a free one); returns the bound port. */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** The base address to give the app's box.api.base setting, e.g. http://127.0.0.1:port. */
    public String baseUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    // ----- for tests and the console (not reachable over HTTP) -----

    /** The last SMS code sent to [phone], or null when none is waiting. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Moves the server's clock forward, e.g. past a token's lifetime. */
    public synchronized void advanceClock(Duration by) {
        clockOffset = clockOffset.plus(by);
    }

    /** How many refreshes the server has granted. */
    public synchronized int refreshCount() {
        return refreshes;
    }

    /** The stored nickname of the account signed up with [phone], or null. */
    public synchronized String nicknameOf(String phone) {
        Account a = byPhone(phone);
        return a == null ? null : a.json.get("nickname").getAsString();
    }

    private int refreshes;

    /** While on, a login answers needActive for an account no friend's invite code (/v1/auth/active) has activated. */
    public synchronized void setInviteOnly(boolean on) {
        inviteOnly = on;
    }

    boolean inviteOnly;

    /** How many requests reached [path] (e.g. to check a once-a-day rule). */
    public synchronized int requestCount(String path) {
        return requestCounts.getOrDefault(path, 0);
    }

    private final Map<String, Integer> requestCounts = new HashMap<>();

    // ----- state helpers used by Routes -----

    Instant now() {
        return Instant.now().plus(clockOffset);
    }

    Content content() {
        return content;
    }

    Gson gson() {
        return gson;
    }

    String newId(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    String newCode() {
        return String.format("%06d", random.nextInt(1_000_000));
    }

    void putCode(String phone, String code) {
        codes.put(phone, code);
        System.out.println("[backend] SMS code for " + phone + ": " + code);
    }

    /** True when [code] is the one waiting for [phone]; a matched code is used up. */
    boolean takeCode(String phone, String code) {
        String sent = codes.get(phone);
        if (sent == null || !sent.equals(code)) return false;
        codes.remove(phone);
        return true;
    }

    Map<String, Account> accounts() {
        return accounts;
    }

    Account byPhone(String phone) {
        for (Account a : accounts.values()) if (a.phone.equals(phone)) return a;
        return null;
    }

    Account byGoogle(String googleId) {
        for (Account a : accounts.values()) if (a.googleId.equals(googleId)) return a;
        return null;
    }

    Account newAccount() {
        Account a = new Account();
        String id = newId(12);
        a.json.addProperty("id", id);
        a.json.addProperty("nickname", "User " + id.substring(0, 6));
        a.json.addProperty("gender", "");
        a.json.addProperty("birthday", "");
        a.json.addProperty("inviteCode", newId(3).toUpperCase());
        a.json.addProperty("isFriend", false);
        a.json.addProperty("inviteCodeAmountLeft", 4);
        a.json.addProperty("inviteCodeCopyText", "");
        a.json.addProperty("isBindWx", false);
        a.json.addProperty("isBindPhone", false);
        a.json.addProperty("isVip", false);
        a.json.addProperty("isBeta", false);
        a.json.addProperty("vipType", "");
        accounts.put(id, a);
        return a;
    }

    /** Issues a new token pair for [a] into the reply's headers. */
    void issueTokens(Call call, Account a) {
        String access = newId(24);
        String refresh = newId(24);
        accessTokens.put(access, new Token(a.id(), now().plus(ACCESS_TTL)));
        refreshTokens.put(refresh, new Token(a.id(), now().plus(REFRESH_TTL)));
        call.replyHeaders.put(ACCESS, access);
        call.replyHeaders.put(REFRESH, refresh);
    }

    /** GET /app_auth_tokens.refresh: a valid refresh token is traded for a new pair. */
    JsonElement refresh(Call call) {
        String presented = call.headers.getOrDefault(REFRESH, "");
        Token t = refreshTokens.get(presented);
        if (t == null || !t.expiresAt().isAfter(now()) || !accounts.containsKey(t.userId())) {
            throw new Failure(401, "REFRESH_TOKEN_EXPIRED", "Your session has expired, please sign in again.");
        }
        refreshTokens.remove(presented);
        issueTokens(call, accounts.get(t.userId()));
        refreshes++;
        JsonObject ok = new JsonObject();
        ok.addProperty("success", true);
        return ok;
    }

    void signOutEverywhere(String userId) {
        accessTokens.values().removeIf(t -> t.userId().equals(userId));
        refreshTokens.values().removeIf(t -> t.userId().equals(userId));
    }

    static final String FILES = "/files/";
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> uploadTokens = new HashMap<>();

    synchronized byte[] file(String key) {
        return files.get(key);
    }

    /** Keeps [data] as the file [key], served at FILES + key (a host's own files). */
    synchronized void putFile(String key, byte[] data) {
        files.put(key, data);
    }

    /** An upload token for [a] (the app asks for one before each upload). */
    String uploadToken(Account a) {
        String token = newId(16);
        uploadTokens.put(token, a.id());
        return token;
    }

    /**
     * The storage upload (the app posts a multipart form with "token" and "file" to its storage
     * host, which the base-URL setting sends here at "/"): the file is kept under a new key and
     * the reply names it, as the storage service does.
     */
    JsonElement upload(Call call) {
        String type = call.headers.getOrDefault("content-type", "");
        if (!type.startsWith("multipart/form-data")) throw new Failure(400, "BAD_UPLOAD", "Expected a multipart form.");
        String body = new String(call.raw, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String token = null;
        String ext = "";
        byte[] data = null;
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0 || part.length() < split + 6) continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4, part.length() - 2);
            if (head.contains("name=\"token\"")) token = value;
            if (head.contains("name=\"file\"")) {
                data = value.getBytes(StandardCharsets.ISO_8859_1);
                // the stored name keeps the file's extension, as a "$(etag)$(ext)" key policy does
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("filename=\"[^\"]*(\\.\\w+)\"").matcher(head);
                if (m.find()) ext = m.group(1);
            }
        }
        if (token == null || !uploadTokens.containsKey(token)) throw new Failure(401, "BAD_TOKEN", "Invalid upload token.");
        if (data == null) throw new Failure(400, "NO_FILE", "No file in the upload.");
        String key = newId(10) + ext;
        files.put(key, data);
        JsonObject reply = new JsonObject();
        reply.addProperty("key", key);
        try {
            StringBuilder hash = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("SHA-1").digest(data)) hash.append(String.format("%02x", b));
            reply.addProperty("hash", hash.toString());
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return reply;
    }

    /** A stored upload named by its key ({"key": …}) as the app's Picture: its address here. */
    JsonObject picture(JsonObject uploaded) {
        JsonObject pic = uploaded.has("nameValuePairs") ? uploaded.getAsJsonObject("nameValuePairs") : uploaded;
        if (pic.has("key") && !pic.has("picUrl")) {
            String url = baseUrl() + FILES + pic.get("key").getAsString();
            pic.addProperty("id", pic.get("key").getAsString());
            pic.addProperty("picUrl", url);
            pic.addProperty("thumbnailUrl", url);
            pic.addProperty("smallPicUrl", url);
            pic.addProperty("middlePicUrl", url);
        }
        return pic;
    }

    List<Photo> photos() {
        return photos;
    }

    List<JsonObject> tracked() {
        return tracked;
    }

    // ----- HTTP -----

    private void handle(HttpExchange ex) throws IOException {
        byte[] file = ex.getRequestURI().getPath().startsWith(FILES) ? file(ex.getRequestURI().getPath().substring(FILES.length())) : null;
        if (file != null) {
            System.out.println("[backend] GET " + ex.getRequestURI() + " -> 200");
            ex.sendResponseHeaders(200, file.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(file);
            }
            return;
        }
        int status = 200;
        JsonElement body;
        Call call = null;
        try {
            String path = ex.getRequestURI().getPath();
            JsonObject params = new JsonObject();
            readQuery(ex.getRequestURI().getRawQuery(), params);
            byte[] raw = ex.getRequestBody().readAllBytes();
            readBody(ex.getRequestHeaders().getFirst("Content-Type"), raw, params);
            call = new Call(ex.getRequestMethod(), path, params);
            call.raw = raw;
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                if (!h.getValue().isEmpty()) call.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            synchronized (this) {
                Token t = accessTokens.get(call.headers.getOrDefault(ACCESS, ""));
                if (t != null && t.expiresAt().isAfter(now())) call.user = accounts.get(t.userId());
                requestCounts.merge(path, 1, Integer::sum);
                Route route = routes.get(path);
                if (route == null) throw new Failure(404, "NOT_FOUND", "No such API: " + path);
                body = route.apply(call);
            }
        } catch (Failure f) {
            status = f.status;
            JsonObject err = new JsonObject();
            err.addProperty("code", f.code);
            err.addProperty("message", f.getMessage());
            err.addProperty("error", f.getMessage());
            err.addProperty("toast", f.getMessage());
            err.addProperty("success", false);
            if (f.extra != null) err.add("extra", f.extra);
            body = err;
        } catch (RuntimeException e) {
            status = 400;
            JsonObject err = new JsonObject();
            err.addProperty("code", "BAD_REQUEST");
            err.addProperty("error", String.valueOf(e.getMessage()));
            body = err;
        }
        System.out.println("[backend] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        byte[] out = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        if (call != null) call.replyHeaders.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void readQuery(String raw, JsonObject into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.addProperty(k, v);
        }
    }

    /** JSON bodies are merged into the params; multipart form fields are read as text. */
    private static void readBody(String type, byte[] raw, JsonObject into) {
        if (raw.length == 0 || type == null) return;
        String text = new String(raw, StandardCharsets.UTF_8);
        if (type.startsWith("application/json")) {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonObject()) e.getAsJsonObject().entrySet().forEach(en -> into.add(en.getKey(), en.getValue()));
        } else if (type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int nameAt = part.indexOf("name=\"");
                int split = part.indexOf("\r\n\r\n");
                if (nameAt < 0 || split < 0) continue;
                String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
                if (part.substring(0, split).contains("filename=\"")) {
                    into.addProperty(name, "file:" + (part.length() - split - 6));
                } else {
                    into.addProperty(name, part.substring(split + 4, part.length() - 2));
                }
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            readQuery(text, into);
        }
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    /** Serves on the port given as the first argument (default 8080) until stopped. */
    public static void main(String[] args) throws IOException, InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer server = new BackendServer();
        int bound = server.start(port);
        System.out.println("[backend] serving on http://127.0.0.1:" + bound
                + " (start the app with -Dbox.api.base=http://127.0.0.1:" + bound + ")");
        new java.util.concurrent.CountDownLatch(1).await();
    }
}
