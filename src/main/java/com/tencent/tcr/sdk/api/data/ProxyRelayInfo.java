/*
 * Carries the settings for reaching an instance through a proxy relay, with each field bound to a
 * snake_case JSON key.
 */
package com.tencent.tcr.sdk.api.data;

import com.google.gson.annotations.SerializedName;

public class ProxyRelayInfo {
    @SerializedName("target_internal_ip")
    public String targetInternalIp;
    /**
     * The Java name says Ip but the JSON key is proxy_relay_addr, so the value is whatever address
     * string that key holds.
     */
    @SerializedName("proxy_relay_addr")
    public String proxyRelayIp;
    @SerializedName("instance_id")
    public String instanceId;
    @SerializedName("access_token")
    public String accessToken;
    @SerializedName("tmp_dir_path")
    public String tmpDirPath;

    public ProxyRelayInfo(String targetInternalIp, String proxyRelayIp, String instanceId, String accessToken, String tmpDirPath) {
        this.targetInternalIp = targetInternalIp;
        this.proxyRelayIp = proxyRelayIp;
        this.instanceId = instanceId;
        this.accessToken = accessToken;
        this.tmpDirPath = tmpDirPath;
    }
}
