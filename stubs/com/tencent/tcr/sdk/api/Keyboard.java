// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.api;

/** Key codes are Linux input key codes (e.g. 158 back, 172 home, 139 menu). */
public interface Keyboard {
    void onKeyboard(int key, boolean keyDown);

    void onKeyboard(int key, boolean keyDown, boolean keyExtend);

    void resetKeyboardCapsLock();

    void checkKeyboardCapsLock(AsyncCallback<String> callback);

    void resetKeyboard();
}
