// Stand-in for the Aliyun Wuying cloud-phone streaming SDK (com.aliyun.wuying.aspsdk), which no
// registry serves: only the members this app calls.
package com.aliyun.wuying.aspsdk.aspengine;

/** A video track's codec and size. */
public class VProfile {
    public VCodecType codecType;
    public int width;
    public int height;

    @Override
    public String toString() {
        return "VProfile{codecType=" + codecType + ", width=" + width + ", height=" + height + "}";
    }
}
