/*
 * Stand-in for Aliyun Log Service's LogProducerClient (com.aliyun.sls.android.producer), which no
 * Maven registry serves. Written from the project's calls new LogProducerClient(config) and
 * addLog(log). Nothing is sent: each added log is kept on the device, in memory, and can be read
 * back with getLogs().
 */
package com.aliyun.sls.android.producer;

import java.util.ArrayList;
import java.util.List;

public class LogProducerClient {

    private final LogProducerConfig config;
    private final List<Log> logs = new ArrayList<>();

    public LogProducerClient(LogProducerConfig config) {
        this.config = config;
    }

    public synchronized void addLog(Log log) {
        logs.add(log);
    }

    /** The logs added so far, oldest first. */
    public synchronized List<Log> getLogs() {
        return new ArrayList<>(logs);
    }

    public LogProducerConfig getConfig() {
        return config;
    }
}
