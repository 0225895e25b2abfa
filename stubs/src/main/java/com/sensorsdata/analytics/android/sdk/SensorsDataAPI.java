/*
 * Stand-in for Sensors Analytics' SensorsDataAPI (com.sensorsdata.analytics.android.sdk), which no
 * Maven registry serves. Written from the project's calls: startWithConfigOptions, sharedInstance,
 * enableLog, enableAutoTrack, registerSuperProperties, registerDynamicSuperProperties, track,
 * setFlushNetworkPolicy, login and getDistinctId.
 *
 * track() makes a record of the event (type "track", event name, time, distinct id, and its
 * properties: super properties, then dynamic ones, then the event's own) and queues it. The queue
 * is sent in batches to the server address of the config options: at once when it holds 100
 * records, else 15 s after the first queued one; a batch that fails stays queued for the next
 * flush. A batch is a form post: data_list = Base64 of the gzipped JSON array of records, gzip=1,
 * crc = data_list's hash. Nothing is sent before start, without a server address, or while the
 * flush network policy is 0 (no network allowed). Auto-tracked events are not made here: the types
 * passed to enableAutoTrack are only kept. Like the app's own clients, it follows the base-URL
 * setting (system property box.api.base, see app.network.ApiBase): when set, the post keeps the
 * server address's path and query and takes its scheme, host and port.
 */
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

public class SensorsDataAPI {

    public enum AutoTrackEventType {
        APP_START,
        APP_END,
        APP_CLICK,
        APP_VIEW_SCREEN
    }

    static final int FLUSH_BULK_SIZE = 100;
    static final long FLUSH_INTERVAL_MS = 15_000;

    private static SensorsDataAPI instance;

    private final String serverUrl;
    private final String anonymousId = UUID.randomUUID().toString();
    private final List<JSONObject> queue = new ArrayList<>();
    private final JSONObject superProperties = new JSONObject();
    private final Set<AutoTrackEventType> autoTrack = EnumSet.noneOf(AutoTrackEventType.class);
    private final ScheduledExecutorService sender = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "sensors-flush");
        t.setDaemon(true);
        return t;
    });
    private SensorsDataDynamicSuperProperties dynamicSuperProperties;
    private boolean logEnabled;
    private boolean flushScheduled;
    private int flushNetworkPolicy = 0xFF;
    private String loginId;

    private SensorsDataAPI(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    /** Starts the SDK once; an instance handed out before start (no server) is replaced. */
    public static synchronized void startWithConfigOptions(Context context, SAConfigOptions options) {
        if (instance == null || instance.serverUrl == null) {
            instance = new SensorsDataAPI(options.getServerUrl());
        }
    }

    /** The started instance; before start, an instance with no server set, which sends nothing. */
    public static synchronized SensorsDataAPI sharedInstance() {
        if (instance == null) {
            instance = new SensorsDataAPI(null);
        }
        return instance;
    }

    public void enableLog(boolean enable) {
        logEnabled = enable;
    }

    public synchronized void enableAutoTrack(Collection<AutoTrackEventType> types) {
        autoTrack.addAll(types);
    }

    public synchronized void registerSuperProperties(JSONObject properties) {
        if (properties == null) {
            return;
        }
        copyInto(properties, superProperties);
    }

    public synchronized void registerDynamicSuperProperties(SensorsDataDynamicSuperProperties properties) {
        dynamicSuperProperties = properties;
    }

    public synchronized void track(String eventName, JSONObject properties) {
        JSONObject merged = new JSONObject();
        copyInto(superProperties, merged);
        if (dynamicSuperProperties != null) {
            JSONObject dynamic = dynamicSuperProperties.getDynamicSuperProperties();
            if (dynamic != null) {
                copyInto(dynamic, merged);
            }
        }
        if (properties != null) {
            copyInto(properties, merged);
        }
        JSONObject record = new JSONObject();
        try {
            record.put("type", "track");
            record.put("event", eventName);
            record.put("time", System.currentTimeMillis());
            record.put("distinct_id", getDistinctId());
            record.put("anonymous_id", anonymousId);
            if (loginId != null) record.put("login_id", loginId);
            record.put("properties", merged);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        queue.add(record);
        if (logEnabled) {
            Log.i("SA.SensorsDataAPI", "track " + eventName + " " + merged);
        }
        if (queue.size() >= FLUSH_BULK_SIZE) {
            sender.execute(this::flush);
        } else if (!flushScheduled) {
            flushScheduled = true;
            sender.schedule(this::flush, FLUSH_INTERVAL_MS, TimeUnit.MILLISECONDS);
        }
    }

    public synchronized void setFlushNetworkPolicy(int policy) {
        flushNetworkPolicy = policy;
    }

    public synchronized void login(String loginId) {
        this.loginId = loginId;
    }

    /** The login id once logged in, else this install's anonymous id. */
    public synchronized String getDistinctId() {
        return loginId != null ? loginId : anonymousId;
    }

    /** Runs on the sender thread only, so the batch taken is still at the queue's head afterwards. */
    private void flush() {
        List<JSONObject> batch;
        synchronized (this) {
            flushScheduled = false;
            if (serverUrl == null || flushNetworkPolicy == 0) return;
            batch = new ArrayList<>(queue.subList(0, Math.min(queue.size(), FLUSH_BULK_SIZE)));
        }
        if (batch.isEmpty()) return;
        boolean sent;
        try {
            sent = post(batch) < 300;
        } catch (IOException e) {
            sent = false;
        }
        synchronized (this) {
            if (sent) queue.subList(0, batch.size()).clear();
            if (!queue.isEmpty() && !flushScheduled) {
                flushScheduled = true;
                long delay = queue.size() >= FLUSH_BULK_SIZE && sent ? 0 : FLUSH_INTERVAL_MS;
                sender.schedule(this::flush, delay, TimeUnit.MILLISECONDS);
            }
        }
    }

    private int post(List<JSONObject> batch) throws IOException {
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
            gzip.write(new JSONArray(batch).toString().getBytes(StandardCharsets.UTF_8));
        }
        String data = Base64.getEncoder().encodeToString(zipped.toByteArray());
        byte[] form = ("crc=" + data.hashCode() + "&gzip=1&data_list=" + URLEncoder.encode(data, "UTF-8"))
                .getBytes(StandardCharsets.UTF_8);
        HttpURLConnection conn = (HttpURLConnection) target().toURL().openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(10_000);
            conn.setReadTimeout(10_000);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form);
            }
            int status = conn.getResponseCode();
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in != null) in.close();
            return status;
        } finally {
            conn.disconnect();
        }
    }

    private URI target() throws IOException {
        URI server = URI.create(serverUrl);
        String base = System.getProperty("box.api.base");
        if (base == null || base.isEmpty()) return server;
        URI b = URI.create(base);
        try {
            return new URI(b.getScheme(), null, b.getHost(), b.getPort(), server.getPath(), server.getQuery(), null);
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
    }

    private static void copyInto(JSONObject from, JSONObject to) {
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                to.put(key, from.opt(key));
            } catch (JSONException e) {
                // A key that JSONObject rejects is left out.
            }
        }
    }
}
