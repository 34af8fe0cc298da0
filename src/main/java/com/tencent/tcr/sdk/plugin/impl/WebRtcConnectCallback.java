/*
 * Handles the reply to the port-binding request that CustomDataChannelImpl sends once its channel
 * opens, and turns it into observer calls for that channel's port. A reply that fails to parse, a
 * non-zero code, and a timeout all report error 102001 with different messages. Only a parsed
 * reply with code 0 leads to onConnected.
 */
package com.tencent.tcr.sdk.plugin.impl;

import com.tencent.component.utils.LogUtils;
import com.tencent.tcr.sdk.hide.utils.JsonUtils;
import com.tencent.tcr.sdk.plugin.bean.ConnectResponse;

public class WebRtcConnectCallback implements DataChannelMgr.AckCallback<Object> {

    public final CustomDataChannelImpl channel;

    @Override
    public void onResponse(Object object, String rspContent) {
        // A null result means the reply text could not be parsed into ConnectResponse. The first
        // argument is not used.
        ConnectResponse resp = JsonUtils.fromJson(rspContent, ConnectResponse.class, true);
        if (resp == null) {
            LogUtils.e("CustomDataChannelImpl", "requestWebRTCToCloudAppConnection() onResponse() fromJson fail.");
            this.channel.observer.onError(this.channel.port, 102001, "parse rsp fail");
        } else if (resp.code != 0) {
            LogUtils.e("CustomDataChannelImpl", "requestWebRTCToCloudAppConnection() onResponse() resp.code=" + resp.code);
            this.channel.observer.onError(this.channel.port, 102001, "rsp.code=" + resp.code);
        } else {
            LogUtils.i("CustomDataChannelImpl", "requestWebRTCToCloudAppConnection() onResponse() success. mPort=" + this.channel.port);
            this.channel.observer.onConnected(this.channel.port);
        }
    }

    @Override
    public void onTimeout() {
        LogUtils.i("CustomDataChannelImpl", "connect CustomDataChannel " + this.channel.port + " timeout!");
        this.channel.observer.onError(this.channel.port, 102001, "create CustomDataChannel timeout.");
    }

    public WebRtcConnectCallback(CustomDataChannelImpl channel) {
        this.channel = channel;
    }
}
