// Stand-in for the Aliyun Wuying cloud-phone streaming SDK (com.aliyun.wuying.aspsdk), which no
// registry serves: only the members this app calls.
package com.aliyun.wuying.aspsdk.aspengine;

/** Session events; called on the main thread. */
public interface IASPEngineListener {
    void onConnectionSuccess(int connectionId);

    void onConnectionFailure(int errorCode, String errorMsg);

    void onEngineError(int errorCode, String errorMsg);

    void onReconnect(int errorCode);

    void onFirstFrameRendered(long timeCostMS);

    void onDisconnected(int reason);

    void onPolicyUpdate(String policy);

    void onSessionSuccess();

    void onDisposed();
}
