/*
 * Opens an app-defined data channel for one port on the shared peer connection owned by
 * DataChannelMgr, using the label "custom_trans_<port>". The channel starts in CONNECTING. When
 * WebRTC reports OPEN, it asks the remote side to bind the port, either as a UdpTrans request or
 * as a raw binary packet, depending on binaryMode. The reply is handled by WebRtcConnectCallback,
 * which reports to the observer. Incoming messages and the CLOSED state are also forwarded to the
 * observer, tagged with the port.
 */
package com.tencent.tcr.sdk.plugin.impl;

import com.tencent.component.utils.LogUtils;
import com.tencent.tcr.sdk.api.CustomDataChannel;
import com.tencent.tcr.sdk.plugin.bean.UdpTrans;
import com.tencent.tcr.sdk.plugin.utils.CharsetUtils;
import com.tencent.tcr.sdk.plugin.webrtc.CloseDataChannelTask;
import com.tencent.tcr.sdk.plugin.webrtc.PeerConnectionClient;

import java.nio.ByteBuffer;

import org.twebrtc.DataChannel;

public class CustomDataChannelImpl implements CustomDataChannel, DataChannel.Observer {

    public final int port;

    public final CustomDataChannel.Observer observer;

    public final DataChannelMgr connection;

    public final String label;

    /**
     * Refreshed from the peer connection client on every state change rather than kept by this
     * class.
     */
    public DataChannel.State state;

    @Override
    public void close() {
        // Closing runs on the shared worker executor, so this returns before the channel is
        // actually closed.
        LogUtils.i("CustomDataChannelImpl", "close() mPort=" + this.port);
        PeerConnectionClient client = this.connection.peerConnectionClient;
        PeerConnectionClient.workerExecutor.execute(new CloseDataChannelTask(client, this.label));
    }

    @Override
    public void onStateChange() {
        // State is looked up by label, so the label must match the one used when the channel was
        // created.
        this.state = this.connection.peerConnectionClient.getDataChannelState2(this.label);
        LogUtils.i("CustomDataChannelImpl", "onStateChange() mLabel=" + this.label + " mState=" + this.state);
        if (this.state == DataChannel.State.OPEN) {
            LogUtils.i("CustomDataChannelImpl", "requestWebRTCToCloudAppConnection() mPort=" + this.port);
            WebRtcConnectCallback callback = new WebRtcConnectCallback(this);
            if (!this.connection.binaryMode) {
                this.connection.sendRequest(new UdpTrans(this.port, this.label), callback);
            } else {
                // 11-byte header: type marker at 0, little-endian port at 9..10, then the label bytes
                int bufLen = 11;
                // Bytes 1 to 8 stay zero. Only the low 16 bits of the port are sent. For port
                // 6000, byte 9 is 112 and byte 10 is 23, and the 17-character label makes a
                // 28-byte buffer.
                byte[] label = this.label.getBytes(CharsetUtils.CHARSET);
                byte[] sendBuf = new byte[label.length + bufLen];
                sendBuf[0] = 89;
                sendBuf[9] = (byte)(this.port & 255);
                sendBuf[10] = (byte)(this.port >> 8 & 255);
                System.arraycopy(label, 0, sendBuf, bufLen, label.length);
                DataChannelMgr conn = this.connection;
                ByteBuffer data = ByteBuffer.wrap(sendBuf);
                conn.sendRawRequest(data, callback);
            }
        } else if (this.state == DataChannel.State.CLOSED) {
            // Reports CLOSED to the observer as an error with code 102002, tagged with the port.
            this.observer.onError(this.port, 102002, "CustomDataChannel is closed.");
        }

    }

    @Override
    public boolean send(ByteBuffer data) {
        // The limit is checked against data.position(). When the position is above 1200, nothing
        // is sent and false is returned.
        if (data.position() > 1200) {
            LogUtils.e("CustomDataChannelImpl", "send() out of limit. data.position=" + data.position());
            return false;
        } else {
            LogUtils.i("CustomDataChannelImpl", "send() mPort=" + this.port);
            // A true result only means the data was handed to the peer connection client, not that
            // it was delivered.
            this.connection.peerConnectionClient.sendData(this.label, data);
            return true;
        }
    }

    public CustomDataChannelImpl(int port, CustomDataChannel.Observer observer, DataChannelMgr connection) {
        this.state = DataChannel.State.CONNECTING;
        this.port = port;
        // For example, port 6000 gives the label "custom_trans_6000".
        this.label = "custom_trans_" + port;
        this.observer = observer;
        this.connection = connection;
    }

    @Override
    public void onBufferedAmountChange(long l) {
        LogUtils.v("CustomDataChannelImpl", "onBufferedAmountChange() l=" + l);
    }

    @Override
    public void onMessage(DataChannel.Buffer buffer) {
        LogUtils.d("CustomDataChannelImpl", "onMessage() mPort=" + this.port);
        // The received ByteBuffer is passed on as is, together with this channel's port.
        this.observer.onMessage(this.port, buffer.data);
    }
}
