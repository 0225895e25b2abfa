/*
 * Stand-in for Sensors Analytics' SAConfigOptions (com.sensorsdata.analytics.android.sdk), which no
 * Maven registry serves. Written from the project's call new SAConfigOptions(serverUrl): it only
 * holds the server address, where the stand-in SensorsDataAPI posts its batches.
 */
package com.sensorsdata.analytics.android.sdk;

public class SAConfigOptions {

    private final String serverUrl;

    public SAConfigOptions(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getServerUrl() {
        return serverUrl;
    }
}
