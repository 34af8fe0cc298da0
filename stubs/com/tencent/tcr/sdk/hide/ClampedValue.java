// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.hide;

/** A closed range [min, max]. */
public class ClampedValue<T extends Comparable<T>> {
    private final T min;
    private final T max;

    public ClampedValue(T min, T max) {
        this.min = min;
        this.max = max;
    }

    public T clamp(T value) {
        if (value.compareTo(min) < 0) {
            return min;
        }
        return value.compareTo(max) > 0 ? max : value;
    }
}
