// Stand-in for the engine part of the Aliyun Wuying cloud-phone streaming SDK (named
// com.aliyun.talmevik.aspsdk in this source tree), which no registry serves: only the members the
// code calls.
package com.aliyun.talmevik.aspsdk.aspengine;

/** One audio frame: size bytes of frame. */
public class AFrame {
    public byte[] frame;
    public int size;
    public int frequency;
    public int channels;
    public AudioMode mode;
}
