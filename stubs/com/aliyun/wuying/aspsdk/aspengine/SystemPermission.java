// Stand-in for the Aliyun Wuying cloud-phone streaming SDK (com.aliyun.wuying.aspsdk), which no
// registry serves: only the members this app calls.
package com.aliyun.wuying.aspsdk.aspengine;

/** A local permission the cloud phone may ask for. */
public enum SystemPermission {
    RECORD_AUDIO
}
