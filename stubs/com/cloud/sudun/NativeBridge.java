// Stand-in for the native property reader com.cloud.sudun.NativeBridge, which no registry serves:
// only the members LansaTix/SUnionSdkEE calls; both read the system property through the platform.
package com.cloud.sudun;

import android.os.SystemProperties;

public class NativeBridge {

    public static String getprop(String key) {
        return SystemProperties.get(key);
    }

    public static String getprop2(String key) {
        return SystemProperties.get(key);
    }
}
