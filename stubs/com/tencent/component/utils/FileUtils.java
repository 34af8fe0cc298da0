// Stand-in for the Tencent component utilities (com.tencent.component.utils) that the vendored
// TCR SDK files use, which no registry serves: only the members those files call.
package com.tencent.component.utils;

import java.io.File;

public class FileUtils {

    /** True when the directory exists afterwards. */
    public static boolean mkdirs(File dir) {
        return dir.mkdirs() || dir.isDirectory();
    }
}
