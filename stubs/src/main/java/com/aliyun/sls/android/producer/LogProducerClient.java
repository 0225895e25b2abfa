/*
 * Stand-in for Aliyun Log Service's LogProducerClient (com.aliyun.sls.android.producer), which no
 * Maven registry serves. Written from the project's calls new LogProducerClient(config) and
 * addLog(log). addLog only queues: a sender thread posts the queued logs as one group once the
 * packet timeout (3 s) has passed since the first of them, or at once when a packet is full (1024
 * logs), to <endpoint>/logstores/<logstore>/shards/lb (the project goes in front of the endpoint's
 * host), as JSON {"__topic__", "__source__", "__logs__": [{field: value}]}, signed with the
 * config's current credentials: "Authorization: LOG keyId:signature" (Base64 HMAC-SHA1 under the
 * secret of "POST\n" + Content-MD5 + "\n" + Content-Type + "\n" + path) and the security token in
 * x-acs-security-token. A group that fails stays queued and is sent again after the packet timeout;
 * one refused as unauthorized (401/403) is dropped when the config says dropUnauthorizedLog(1).
 * Like the app's own clients, it follows the base-URL setting (system property box.api.base, see
 * app.network.ApiBase): when set, requests keep their path and take its scheme, host and port.
 */
package com.aliyun.sls.android.producer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class LogProducerClient {

    static final long PACKET_TIMEOUT_MS = 3000;
    static final int PACKET_LOG_COUNT = 1024;
    private static final String TYPE = "application/json";

    private final LogProducerConfig config;
    private final List<Log> queue = new ArrayList<>();
    private final ScheduledExecutorService sender = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "log-producer");
        t.setDaemon(true);
        return t;
    });
    private boolean scheduled;

    public LogProducerClient(LogProducerConfig config) {
        this.config = config;
    }

    public synchronized void addLog(Log log) {
        queue.add(log);
        if (queue.size() >= PACKET_LOG_COUNT) {
            sender.execute(this::sendGroup);
        } else {
            schedule();
        }
    }

    private synchronized void schedule() {
        if (!scheduled && !queue.isEmpty()) {
            scheduled = true;
            sender.schedule(this::sendGroup, PACKET_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        }
    }

    /** Runs on the sender thread only, so the group taken is still at the queue's head afterwards. */
    private void sendGroup() {
        List<Log> group;
        synchronized (this) {
            scheduled = false;
            group = new ArrayList<>(queue.subList(0, Math.min(queue.size(), PACKET_LOG_COUNT)));
        }
        if (group.isEmpty()) return;
        boolean done;
        try {
            int status = post(group);
            done = status < 300
                    || ((status == 401 || status == 403) && config.getDropUnauthorizedLog() == 1);
        } catch (IOException e) {
            done = false;
        }
        synchronized (this) {
            if (done) queue.subList(0, group.size()).clear();
        }
        schedule();
    }

    private int post(List<Log> group) throws IOException {
        JsonArray logs = new JsonArray();
        for (Log log : group) {
            JsonObject fields = new JsonObject();
            for (Map.Entry<String, String> e : log.getContent().entrySet()) fields.addProperty(e.getKey(), e.getValue());
            logs.add(fields);
        }
        JsonObject body = new JsonObject();
        body.addProperty("__topic__", "");
        body.addProperty("__source__", "");
        body.add("__logs__", logs);
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);

        URI endpoint = URI.create(config.getEndpoint());
        String path = "/logstores/" + config.getLogstore() + "/shards/lb";
        URI target = follow(endpoint.getScheme(), config.getProject() + "." + endpoint.getHost(), endpoint.getPort(), path);
        String[] cred = config.credentials();
        String md5 = md5(bytes);
        HttpURLConnection conn = (HttpURLConnection) target.toURL().openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(10_000);
            conn.setReadTimeout(10_000);
            conn.setRequestProperty("Content-Type", TYPE);
            conn.setRequestProperty("Content-MD5", md5);
            conn.setRequestProperty("x-log-apiversion", "0.6.0");
            conn.setRequestProperty("x-log-bodyrawsize", String.valueOf(bytes.length));
            if (cred[2] != null) conn.setRequestProperty("x-acs-security-token", cred[2]);
            conn.setRequestProperty("Authorization", "LOG " + cred[0] + ":"
                    + hmac(cred[1] == null ? "" : cred[1], "POST\n" + md5 + "\n" + TYPE + "\n" + path));
            try (OutputStream out = conn.getOutputStream()) {
                out.write(bytes);
            }
            int status = conn.getResponseCode();
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in != null) in.close();
            return status;
        } finally {
            conn.disconnect();
        }
    }

    private static URI follow(String scheme, String host, int port, String path) throws IOException {
        String base = System.getProperty("box.api.base");
        try {
            if (base != null && !base.isEmpty()) {
                URI b = URI.create(base);
                return new URI(b.getScheme(), null, b.getHost(), b.getPort(), path, null, null);
            }
            return new URI(scheme, null, host, port, path, null, null);
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
    }

    private static String md5(byte[] body) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(body)) hex.append(String.format("%02X", b));
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hmac(String secret, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
