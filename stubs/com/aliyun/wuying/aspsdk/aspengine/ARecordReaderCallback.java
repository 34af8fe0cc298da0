// Stand-in for the Aliyun Wuying cloud-phone streaming SDK (com.aliyun.wuying.aspsdk), which no
// registry serves: only the members this app calls.
package com.aliyun.wuying.aspsdk.aspengine;

/** Receives recorded audio: size bytes of data in the given mode. */
public interface ARecordReaderCallback {
    void callback(AudioMode mode, byte[] data, int size, int flags);
}
