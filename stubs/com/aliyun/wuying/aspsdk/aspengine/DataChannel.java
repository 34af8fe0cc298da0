// Stand-in for the Aliyun Wuying cloud-phone streaming SDK (com.aliyun.wuying.aspsdk), which no
// registry serves: only the members this app calls.
package com.aliyun.wuying.aspsdk.aspengine;

/**
 * A named channel from the cloud phone's agent to this client. Its state follows the session of
 * the engine it is added to.
 */
public abstract class DataChannel {

    final String name;

    public DataChannel(String name) {
        this.name = name;
    }

    protected abstract void onConnectStateChanged(DataChannelConnectState state);

    protected abstract void onReceiveData(byte[] data);
}
