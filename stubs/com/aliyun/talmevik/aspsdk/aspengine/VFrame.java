// Stand-in for the engine part of the Aliyun Wuying cloud-phone streaming SDK (named
// com.aliyun.talmevik.aspsdk in this source tree), which no registry serves: only the members the
// code calls.
package com.aliyun.talmevik.aspsdk.aspengine;

/** One encoded video frame: size bytes of frame; mmTime in milliseconds. */
public class VFrame {
    public byte[] frame;
    public int size;
    public long frameId;
    public int sessionId;
    public long mmTime;
}
