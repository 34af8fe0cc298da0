// Stand-in for the Aliyun Wuying cloud-phone streaming SDK (com.aliyun.wuying.aspsdk), which no
// registry serves: only the members this app calls.
package com.aliyun.wuying.aspsdk.aspengine;

/** One capture mode of a local camera: size and PixelFormatDji value. */
public class CameraParamDji {
    public int width;
    public int height;
    public int pixelFormat;
    public int reserved;
}
