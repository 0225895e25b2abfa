/*
 * Stand-in for Sensors Analytics' SensorsDataAPI (com.sensorsdata.analytics.android.sdk), which no
 * Maven registry serves. Written from the project's calls: startWithConfigOptions, sharedInstance,
 * enableLog, enableAutoTrack, registerSuperProperties, registerDynamicSuperProperties, track,
 * setFlushNetworkPolicy, login and getDistinctId. Nothing is sent over the network: each tracked
 * event is kept on the device, in memory, as its name and the merged properties (super properties,
 * then dynamic ones, then the event's own), and can be read back with getTrackedEvents().
 */
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class SensorsDataAPI {

    public enum AutoTrackEventType {
        APP_START,
        APP_END,
        APP_CLICK,
        APP_VIEW_SCREEN
    }

    /** One tracked event as kept on the device. */
    public static final class TrackedEvent {
        public final String name;
        public final JSONObject properties;
        public final long time;

        TrackedEvent(String name, JSONObject properties, long time) {
            this.name = name;
            this.properties = properties;
            this.time = time;
        }
    }

    private static SensorsDataAPI instance;

    private final SAConfigOptions options;
    private final String anonymousId = UUID.randomUUID().toString();
    private final List<TrackedEvent> events = new ArrayList<>();
    private final JSONObject superProperties = new JSONObject();
    private final Set<AutoTrackEventType> autoTrack = EnumSet.noneOf(AutoTrackEventType.class);
    private SensorsDataDynamicSuperProperties dynamicSuperProperties;
    private boolean logEnabled;
    private int flushNetworkPolicy;
    private String loginId;

    private SensorsDataAPI(SAConfigOptions options) {
        this.options = options;
    }

    public static synchronized void startWithConfigOptions(Context context, SAConfigOptions options) {
        if (instance == null) {
            instance = new SensorsDataAPI(options);
        }
    }

    /** The started instance; before start, an instance with no server set. */
    public static synchronized SensorsDataAPI sharedInstance() {
        if (instance == null) {
            instance = new SensorsDataAPI(new SAConfigOptions(null));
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
        events.add(new TrackedEvent(eventName, merged, System.currentTimeMillis()));
        if (logEnabled) {
            Log.i("SA.SensorsDataAPI", "track " + eventName + " " + merged);
        }
    }

    public void setFlushNetworkPolicy(int policy) {
        flushNetworkPolicy = policy;
    }

    public int getFlushNetworkPolicy() {
        return flushNetworkPolicy;
    }

    public synchronized void login(String loginId) {
        this.loginId = loginId;
    }

    public synchronized String getLoginId() {
        return loginId;
    }

    /** The login id once logged in, else this install's anonymous id. */
    public synchronized String getDistinctId() {
        return loginId != null ? loginId : anonymousId;
    }

    public String getServerUrl() {
        return options.getServerUrl();
    }

    /** The events tracked so far, oldest first. */
    public synchronized List<TrackedEvent> getTrackedEvents() {
        return new ArrayList<>(events);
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
