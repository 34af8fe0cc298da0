// Stand-in for the Aliyun log service producer (com.aliyun.sls.android.producer), which no
// registry serves: only the members this app calls. Nothing is sent off the machine.
package com.aliyun.sls.android.producer;

public interface LogProducerCallback {
    void onCall(int code, String requestId, String message, int rawSize, int compressedSize);
}
