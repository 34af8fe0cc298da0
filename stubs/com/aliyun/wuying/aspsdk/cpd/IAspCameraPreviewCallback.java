// Stand-in for the Aliyun Wuying cloud-phone streaming SDK (com.aliyun.wuying.aspsdk), which no
// registry serves: only the members this app calls.
package com.aliyun.wuying.aspsdk.cpd;

/** An I420 preview frame from a camera. */
public interface IAspCameraPreviewCallback {
    void onPreviewFrame(byte[] data, IAspCamera camera);
}
