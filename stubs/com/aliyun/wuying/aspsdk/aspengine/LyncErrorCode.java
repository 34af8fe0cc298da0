// Stand-in for the Aliyun Wuying cloud-phone streaming SDK (com.aliyun.wuying.aspsdk), which no
// registry serves: only the members this app calls.
package com.aliyun.wuying.aspsdk.aspengine;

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
