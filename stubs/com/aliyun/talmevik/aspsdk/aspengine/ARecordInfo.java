// Stand-in for the engine part of the Aliyun Wuying cloud-phone streaming SDK (named
// com.aliyun.talmevik.aspsdk in this source tree), which no registry serves: only the members the
// code calls.
package com.aliyun.talmevik.aspsdk.aspengine;

/** How audio is to be recorded. */
public class ARecordInfo {
    public AudioMode mode;
    public int frequency;
    public int channels;
    public int frameSize;
}
