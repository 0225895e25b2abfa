/*
 * Stand-in for Aliyun Log Service's LogProducerConfig (com.aliyun.sls.android.producer), which no
 * Maven registry serves. Written from the project's calls: the constructor (context, endpoint,
 * project, logstore, access key id, access key secret), the persistence setters and
 * resetSecurityToken. It holds these settings for the stand-in LogProducerClient, which sends with
 * the endpoint, project, log store, credentials and dropUnauthorizedLog; the persistence settings
 * are only kept (the stand-in keeps unsent logs in memory).
 */
package com.aliyun.sls.android.producer;

import android.content.Context;

public class LogProducerConfig {

    private final String endpoint;
    private final String project;
    private final String logstore;
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private int persistent;
    private String persistentFilePath;
    private int persistentForceFlush;
    private int persistentMaxFileCount;
    private int persistentMaxFileSize;
    private int persistentMaxLogCount;
    private int dropUnauthorizedLog;

    public LogProducerConfig(Context context, String endpoint, String project, String logstore,
            String accessKeyId, String accessKeySecret) {
        this.endpoint = endpoint;
        this.project = project;
        this.logstore = logstore;
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
    }

    public void setPersistent(int persistent) {
        this.persistent = persistent;
    }

    public void setPersistentFilePath(String path) {
        this.persistentFilePath = path;
    }

    public void setPersistentForceFlush(int forceFlush) {
        this.persistentForceFlush = forceFlush;
    }

    public void setPersistentMaxFileCount(int count) {
        this.persistentMaxFileCount = count;
    }

    public void setPersistentMaxFileSize(int size) {
        this.persistentMaxFileSize = size;
    }

    public void setPersistentMaxLogCount(int count) {
        this.persistentMaxLogCount = count;
    }

    public void setDropUnauthorizedLog(int drop) {
        this.dropUnauthorizedLog = drop;
    }

    public synchronized void resetSecurityToken(String accessKeyId, String accessKeySecret, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getProject() {
        return project;
    }

    public String getLogstore() {
        return logstore;
    }

    public synchronized String getSecurityToken() {
        return securityToken;
    }

    synchronized String[] credentials() {
        return new String[]{accessKeyId, accessKeySecret, securityToken};
    }

    int getDropUnauthorizedLog() {
        return dropUnauthorizedLog;
    }
}
