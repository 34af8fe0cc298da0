// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.webrtc;

import com.tencent.component.utils.LogUtils;

import org.twebrtc.Loggable;
import org.twebrtc.Logging;

/** The WebRTC library's log, into the SDK's. */
public class WebrtcLogger implements Loggable {
    @Override
    public void onLogMessage(String message, Logging.Severity severity, String tag) {
        switch (severity) {
            case LS_VERBOSE:
                LogUtils.v(tag, message);
                break;
            case LS_INFO:
                LogUtils.i(tag, message);
                break;
            case LS_WARNING:
                LogUtils.w(tag, message);
                break;
            default:
                LogUtils.e(tag, message);
                break;
        }
    }
}
