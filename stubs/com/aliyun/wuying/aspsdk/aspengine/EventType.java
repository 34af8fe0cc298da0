// Stand-in for the Aliyun Wuying cloud-phone streaming SDK (com.aliyun.wuying.aspsdk), which no
// registry serves: only the members this app calls.
package com.aliyun.wuying.aspsdk.aspengine;

public enum EventType {
    UNKNOWN,
    DECODE_AVG_FPS,
    RENDER_PERF_INFO
}
