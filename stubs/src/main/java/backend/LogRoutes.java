package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Failure;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.zip.GZIPInputStream;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Log and analytics intake (part of the {@link BackendServer} stand-in), standing in for services
 * that can't be had: the credentials host of the Aliyun log service ({@value #STS}: short-lived
 * access keys), the log service's put-logs call for the app's log store ({@value #PUT_LOGS}), and
 * the Sensors Analytics intake ({@value #SENSORS}). They are reached through the same base-URL
 * setting as the backend (the stand-in SDKs in stubs/ follow it too). Everything is kept in memory;
 * {@link #logs}, {@link #events} and {@link #tracked} hand it to a test.
 */
public final class LogRoutes {
    static final String STS = "/1.0/getSTSToken";
    /** The app's log store is "android" (UploadLogConfig); the producer posts to its load-balanced shard. */
    static final String PUT_LOGS = "/logstores/android/shards/lb";
    static final String SENSORS = "/sa";

    private static final Map<BackendServer, LogRoutes> STATE = Collections.synchronizedMap(new WeakHashMap<>());

    record Credential(String secret, String token, Instant expiresAt) {}

    private final Map<String, Credential> keys = new HashMap<>();
    private final List<Map<String, String>> logs = new ArrayList<>();
    private final List<JsonObject> events = new ArrayList<>();

    private LogRoutes() {}

    static void install(BackendServer s) {
        LogRoutes state = new LogRoutes();
        STATE.put(s, state);
        s.route(STS, c -> state.sts(s, c));
        s.route(PUT_LOGS, c -> state.putLogs(s, c));
        s.route(SENSORS, c -> state.sensors(c));
    }

    // ----- for tests -----

    /** The log lines the put-logs call has taken, oldest first: each line's fields. */
    public static List<Map<String, String>> logs(BackendServer s) {
        synchronized (s) {
            return new ArrayList<>(STATE.get(s).logs);
        }
    }

    /** The analytics events the Sensors intake has taken, oldest first, as the SDK sent them. */
    public static List<JsonObject> events(BackendServer s) {
        synchronized (s) {
            return new ArrayList<>(STATE.get(s).events);
        }
    }

    /** The requests the backend's own /v1/track took (its params), oldest first. */
    public static List<JsonObject> tracked(BackendServer s) {
        synchronized (s) {
            return new ArrayList<>(s.tracked());
        }
    }

    // ----- routes -----

    /** Hands out a key id, secret and security token for the log service, valid for "ttl" seconds. */
    private JsonElement sts(BackendServer s, Call c) {
        if (!"aliyun".equals(c.param("provider")) || !"sls".equals(c.param("service"))) {
            throw new Failure(400, "UNSUPPORTED_SERVICE", "Only aliyun sls credentials are handed out.");
        }
        long ttl = c.params.has("ttl") ? c.params.get("ttl").getAsLong() : 900;
        Instant expires = s.now().plusSeconds(ttl);
        String keyId = "STS." + s.newId(8);
        Credential cred = new Credential(s.newId(16), s.newId(24), expires);
        keys.put(keyId, cred);
        JsonObject data = new JsonObject();
        data.addProperty("accessKeyId", keyId);
        data.addProperty("accessKeySecret", cred.secret());
        data.addProperty("securityToken", cred.token());
        data.addProperty("expiration", expires.toString());
        JsonObject out = new JsonObject();
        // The credentials travel as a JSON string under "data".
        out.addProperty("data", s.gson().toJson(data));
        return out;
    }

    /**
     * Takes a group of log lines ({"__logs__": [{field: value}, …]}) signed with issued
     * credentials: "Authorization: LOG keyId:signature" where the signature is the Base64
     * HMAC-SHA1, under the key's secret, of "POST\n" + Content-MD5 + "\n" + Content-Type + "\n" +
     * path, and the key's token in x-acs-security-token.
     */
    private JsonElement putLogs(BackendServer s, Call c) {
        String auth = c.headers.getOrDefault("authorization", "");
        int colon = auth.indexOf(':');
        Credential cred = auth.startsWith("LOG ") && colon > 0 ? keys.get(auth.substring(4, colon)) : null;
        if (cred == null || !cred.token().equals(c.headers.get("x-acs-security-token"))) {
            throw new Failure(401, "Unauthorized", "The access key or security token is not valid.");
        }
        if (!cred.expiresAt().isAfter(s.now())) {
            throw new Failure(401, "SecurityTokenExpired", "The security token has expired.");
        }
        String md5 = md5(c.raw);
        String type = c.headers.getOrDefault("content-type", "");
        String expected = hmac(cred.secret(), "POST\n" + md5 + "\n" + type + "\n" + c.path);
        if (!md5.equals(c.headers.get("content-md5")) || !expected.equals(auth.substring(colon + 1))) {
            throw new Failure(401, "SignatureNotMatch", "The request signature does not match.");
        }
        JsonArray group = JsonParser.parseString(new String(c.raw, StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonArray("__logs__");
        for (JsonElement line : group) {
            Map<String, String> fields = new LinkedHashMap<>();
            line.getAsJsonObject().entrySet().forEach(e -> fields.put(e.getKey(), e.getValue().getAsString()));
            logs.add(fields);
        }
        return Routes.ok();
    }

    /**
     * Takes a batch of events as the Sensors SDK posts it: a form with "data_list" (Base64 of the
     * JSON array of records, gzipped when "gzip" is 1). Each record needs its event name and
     * distinct id.
     */
    private JsonElement sensors(Call c) {
        byte[] data = Base64.getMimeDecoder().decode(c.param("data_list"));
        if ("1".equals(c.param("gzip"))) {
            try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
                data = in.readAllBytes();
            } catch (IOException e) {
                throw new Failure(400, "BAD_DATA", "data_list is not gzip data.");
            }
        }
        List<JsonObject> batch = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonArray()) {
            JsonObject record = e.getAsJsonObject();
            if (!record.has("event") || !record.has("distinct_id")) {
                throw new Failure(400, "BAD_RECORD", "A record needs its event and distinct_id.");
            }
            batch.add(record);
        }
        events.addAll(batch);
        return Routes.ok();
    }

    static String md5(byte[] body) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(body)) hex.append(String.format("%02X", b));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hmac(String secret, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
