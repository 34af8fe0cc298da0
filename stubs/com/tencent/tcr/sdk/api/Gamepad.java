// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.api;

public interface Gamepad {
    /** No constant is named by the callers; toString() is what goes on the wire. */
    enum KeyType {
    }

    void connectGamepad();

    void disconnectGamepad();

    void onGamepadKey(int key, boolean keyDown);

    void onGamepadStick(KeyType type, int x, int y);

    void onGamepadTrigger(KeyType type, int value, boolean keyDown);
}
