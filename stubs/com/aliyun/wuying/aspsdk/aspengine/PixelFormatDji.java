// Stand-in for the Aliyun Wuying cloud-phone streaming SDK (com.aliyun.wuying.aspsdk), which no
// registry serves: only the members this app calls.
package com.aliyun.wuying.aspsdk.aspengine;

public enum PixelFormatDji {
    CAM_PIX_FMT_UNKNOW(0),
    CAM_PIX_FMT_YUV420P(1),
    CAM_PIX_FMT_MJPEG(2);

    private final int value;

    PixelFormatDji(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
