// Stand-in for the Aliyun Wuying cloud-phone streaming SDK (com.aliyun.wuying.aspsdk), which no
// registry serves: only the members this app calls.
package com.aliyun.wuying.aspsdk.aspengine;


/**
 * A named string channel to a service on the cloud phone. It is connected while the engine it is
 * added to has a session; replies arrive on the main thread.
 */
public abstract class LyncChannel {

    final String name;
    volatile ASPEngine engine;

    public LyncChannel(String name) {
        this.name = name;
    }

    public LyncErrorCode sendString(String data) {
        ASPEngine e = engine;
        if (e == null || !e.isConnected()) {
            return LyncErrorCode.NOT_CONNECTED;
        }
        if (data == null) {
            return LyncErrorCode.INVALID_DATA;
        }
        e.onLyncString(this, data);
        return LyncErrorCode.OK;
    }

    protected abstract void onConnectStateChanged(boolean connected);

    protected void onReceiveStringData(String data) {
    }

    protected void onReceiveRawData(byte[] data) {
    }
}
