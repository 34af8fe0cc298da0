// Stand-in for the Aliyun Wuying cloud-phone streaming SDK (com.aliyun.wuying.aspsdk), which no
// registry serves: only the members this app calls.
package com.aliyun.wuying.aspsdk.aspengine;

public interface IASPEngineTraceListener {
    void onSendTrace(String owner, String what);

    void onSendBizTrace(String owner, String trace, String spanKey, int bizIndex, String extra, boolean isStart);
}
