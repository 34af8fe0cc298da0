// Stand-in for the engine part of the Aliyun Wuying cloud-phone streaming SDK (named
// com.aliyun.talmevik.aspsdk in this source tree), which no registry serves: only the members the
// code calls.
package com.aliyun.talmevik.aspsdk.aspengine;

/** Result of sending on a lync channel. */
public enum LyncErrorCode {
    OK(0),
    NOT_CONNECTED(1),
    INVALID_DATA(2);

    private final int value;

    LyncErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
