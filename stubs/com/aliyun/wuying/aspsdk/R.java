// Stand-in for the Aliyun Wuying cloud-phone streaming SDK (com.aliyun.wuying.aspsdk), which no
// registry serves: only the members this app calls.
package com.aliyun.wuying.aspsdk;

/**
 * The SDK's resource ids that its code reads. The SDK's resources (camera names and USB ids) are
 * not part of this build, so, as for every library resource missing from the resource table
 * (tools/RIds.java), the ids are 0.
 */
public final class R {

    private R() {
    }

    public static final class string {
        public static final int camera_back = 0;
        public static final int camera_front = 0;
        public static final int camera_extend = 0;
    }

    public static final class integer {
        public static final int camera_back_pid = 0;
        public static final int camera_back_vid = 0;
        public static final int camera_front_pid = 0;
        public static final int camera_front_vid = 0;
        public static final int camera_extend_pid = 0;
        public static final int camera_extend_vid = 0;
    }
}
