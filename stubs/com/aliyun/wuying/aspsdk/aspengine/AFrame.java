// Stand-in for the Aliyun Wuying cloud-phone streaming SDK (com.aliyun.wuying.aspsdk), which no
// registry serves: only the members this app calls.
package com.aliyun.wuying.aspsdk.aspengine;

/** One audio frame: size bytes of frame. */
public class AFrame {
    public byte[] frame;
    public int size;
    public int frequency;
    public int channels;
    public AudioMode mode;
}
