/*
 * Stand-in for Sensors Analytics' SensorsDataDynamicSuperProperties, which no Maven registry
 * serves: properties computed afresh for every tracked event.
 */
package com.sensorsdata.analytics.android.sdk;

import org.json.JSONObject;

public interface SensorsDataDynamicSuperProperties {
    JSONObject getDynamicSuperProperties();
}
