// Stand-in for the Aliyun Wuying cloud-phone streaming SDK (com.aliyun.wuying.aspsdk), which no
// registry serves: only the members this app calls.
package com.aliyun.wuying.aspsdk.cpd;

/** Processes each I420 camera frame before it is sent; null drops the frame. */
public interface IYuvDataProcessor {

    enum ProcessMode {
        SYNC,
        ASYNC
    }

    byte[] onProcessYuv(byte[] data, int width, int height, String cameraId);
}
