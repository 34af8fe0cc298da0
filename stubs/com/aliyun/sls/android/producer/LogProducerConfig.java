// Stand-in for the Aliyun log service producer (com.aliyun.sls.android.producer), which no
// registry serves: only the members this app calls. Nothing is sent off the machine.
// The configuration is only kept.
package com.aliyun.sls.android.producer;

import android.content.Context;

/**
 * Every value set here is only stored in a private field that nothing reads, whereas the real
 * producer uses these settings to send logs.
 */
public class LogProducerConfig {

    private final Context context;
    private final String endpoint;
    private final String project;
    private final String logstore;
    private String topic;
    private int dropDelayLog;
    private int dropUnauthorizedLog;
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;

    public LogProducerConfig(Context context, String endpoint, String project, String logstore)
            throws LogProducerException {
        this.context = context;
        this.endpoint = endpoint;
        this.project = project;
        this.logstore = logstore;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setDropDelayLog(int drop) {
        dropDelayLog = drop;
    }

    public void setDropUnauthorizedLog(int drop) {
        dropUnauthorizedLog = drop;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public void resetSecurityToken(String accessKeyId, String accessKeySecret, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
    }
}
