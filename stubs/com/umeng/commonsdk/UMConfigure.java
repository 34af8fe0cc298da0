// Stand-in for UMeng's analytics SDK (com.umeng.commonsdk), an analytics service: the served
// com.umeng.umsdk:common fails JDK 17's bytecode verification (VerifyError), so it is replaced by
// this plain stand-in with only the members the app calls. It collects and sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
