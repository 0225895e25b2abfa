/*
 * Stand-in for Aliyun Log Service's producer Log (com.aliyun.sls.android.producer), which no
 * Maven registry serves. Written from the project's calls putContent(key, value) and
 * putContents(map): one log entry as ordered key/value pairs.
 */
package com.aliyun.sls.android.producer;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class Log {

    private final Map<String, String> contents = new LinkedHashMap<>();

    public void putContent(String key, String value) {
        contents.put(key, value);
    }

    public void putContents(Map<String, String> values) {
        contents.putAll(values);
    }

    public Map<String, String> getContent() {
        return Collections.unmodifiableMap(contents);
    }

    @Override
    public String toString() {
        return contents.toString();
    }
}
