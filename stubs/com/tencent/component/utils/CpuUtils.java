// Stand-in for the Tencent component utilities (com.tencent.component.utils) that the vendored
// TCR SDK files use, which no registry serves: only the members those files call.
package com.tencent.component.utils;

public class CpuUtils {

    public static int getNumCores() {
        return Runtime.getRuntime().availableProcessors();
    }
}
