// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.utils;

public final class Filters {
    private Filters() {
    }

    /** Chooses strings (stream keys) by a test. */
    public interface StringFilter {
        boolean accept(Object t);
    }
}
