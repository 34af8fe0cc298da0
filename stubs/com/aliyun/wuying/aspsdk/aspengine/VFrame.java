// Stand-in for the Aliyun Wuying cloud-phone streaming SDK (com.aliyun.wuying.aspsdk), which no
// registry serves: only the members this app calls.
package com.aliyun.wuying.aspsdk.aspengine;

/** One encoded video frame: size bytes of frame; mmTime in milliseconds. */
public class VFrame {
    public byte[] frame;
    public int size;
    public long frameId;
    public int sessionId;
    public long mmTime;
}
