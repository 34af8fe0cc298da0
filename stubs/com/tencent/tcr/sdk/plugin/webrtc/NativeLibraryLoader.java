// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.webrtc;

import com.tencent.component.utils.LogUtils;

/** Loads the WebRTC library from the plugin's own directory instead of the app's. */
public class NativeLibraryLoader implements org.twebrtc.NativeLibraryLoader {
    public final String libraryPath;

    public NativeLibraryLoader(String libraryPath) {
        this.libraryPath = libraryPath;
    }

    @Override
    public boolean load(String name) {
        try {
            System.load(libraryPath + "/lib" + name + ".so");
            return true;
        } catch (UnsatisfiedLinkError | SecurityException e) {
            LogUtils.e("NativeLibraryLoader", "load " + name + " failed: " + e.getMessage());
            return false;
        }
    }
}
