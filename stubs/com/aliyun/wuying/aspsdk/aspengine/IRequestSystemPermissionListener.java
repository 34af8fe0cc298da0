// Stand-in for the Aliyun Wuying cloud-phone streaming SDK (com.aliyun.wuying.aspsdk), which no
// registry serves: only the members this app calls.
package com.aliyun.wuying.aspsdk.aspengine;


/** Asked when the cloud phone wants a local permission; true grants it. */
public interface IRequestSystemPermissionListener {
    boolean onRequestSystemPermission(SystemPermission permission);
}
