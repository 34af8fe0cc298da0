// Stand-in for the engine part of the Aliyun Wuying cloud-phone streaming SDK (named
// com.aliyun.talmevik.aspsdk in this source tree), which no registry serves: only the members the
// code calls.
package com.aliyun.talmevik.aspsdk.aspengine;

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
