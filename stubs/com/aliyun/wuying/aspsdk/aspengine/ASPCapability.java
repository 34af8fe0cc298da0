// Stand-in for the Aliyun Wuying cloud-phone streaming SDK (com.aliyun.wuying.aspsdk), which no
// registry serves: only the members this app calls.
package com.aliyun.wuying.aspsdk.aspengine;

/** Optional features a connected session may support (IASPEngine.checkCapability). */
public enum ASPCapability {
    SUPPORT_NEW_DISPLAY_POLICY
}
