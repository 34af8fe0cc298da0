// Stand-in for the Aliyun Wuying cloud-phone streaming SDK (com.aliyun.wuying.aspsdk), which no
// registry serves: only the members this app calls.
package com.aliyun.wuying.aspsdk.utils;

import android.os.SystemClock;

/** Counts frames and logs the rate about once a second. */
public class FpsCounter {

    private final String name;
    private long windowStart;
    private int frames;

    public FpsCounter(String name) {
        this.name = name;
    }

    public synchronized void recordFrame() {
        long now = SystemClock.elapsedRealtime();
        if (frames == 0 && windowStart == 0) {
            windowStart = now;
        }
        frames++;
        long elapsed = now - windowStart;
        if (elapsed >= 1000) {
            LogUtil.i("FpsCounter", name + ": " + (frames * 1000L / elapsed) + " fps");
            windowStart = now;
            frames = 0;
        }
    }

    public synchronized void reset() {
        windowStart = 0;
        frames = 0;
    }
}
