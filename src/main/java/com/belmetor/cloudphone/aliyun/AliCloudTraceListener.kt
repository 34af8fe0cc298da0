/*
 * Forwards the engine's trace callbacks to the shared TraceManager instance, passing every
 * argument through unchanged and in the same order.
 */
package com.belmetor.cloudphone.aliyun

import com.aliyun.wuying.aspsdk.aspengine.IASPEngineTraceListener
import com.talmevik.wytrace.TraceManager

class AliCloudTraceListener : IASPEngineTraceListener {
    override fun onSendTrace(ower: String, what: String) {
        TraceManager.getInstance().sendTrace(ower, what)
    }

    override fun onSendBizTrace(
        ower: String, trace: String, spanKey: String, bizIndex: Int, extra: String, isStart: Boolean
    ) {
        // Each call fetches the singleton again, so this listener holds no reference to it.
        TraceManager.getInstance().sendBizTrace(ower, trace, spanKey, bizIndex, extra, isStart)
    }
}
