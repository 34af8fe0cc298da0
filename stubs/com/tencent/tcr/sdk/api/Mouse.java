// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.api;

public interface Mouse {
    /** No constant is named by the callers; toString() is what goes on the wire. */
    enum KeyType {
    }

    enum CursorStyle {
    }

    void onMouseDeltaMove(int dx, int dy);

    void onMouseKey(KeyType type, boolean keyDown);

    void onMouseMoveTo(int x, int y);

    void onMouseScroll(float direction);

    void setMouseCursorStyle(CursorStyle style);
}
