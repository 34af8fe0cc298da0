// Stand-in for the Aliyun Wuying cloud-phone streaming SDK (com.aliyun.wuying.aspsdk), which no
// registry serves: only the members this app calls.
package com.aliyun.wuying.aspsdk.aspengine;

/** How audio is to be recorded. */
public class ARecordInfo {
    public AudioMode mode;
    public int frequency;
    public int channels;
    public int frameSize;
}
