// Stand-in for the Tencent component utilities (com.tencent.component.utils) that the vendored
// TCR SDK files use, which no registry serves: only the members those files call.
package com.tencent.component.utils;

import android.os.SystemProperties;

public class PropertyUtils {

    /** The system property's value, or def when it is unset or empty. */
    public static String getQuickly(String key, String def) {
        return SystemProperties.get(key, def);
    }
}
