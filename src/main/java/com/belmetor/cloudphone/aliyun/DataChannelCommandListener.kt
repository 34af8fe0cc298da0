/*
 * Routes decoded commands into the activity. Camera authorization saves the trace id and then
 * calls checkStartCpd, rotation updates the stream view and the orientation, and unknown commands
 * are shown as errors.
 */
package com.belmetor.cloudphone.aliyun

class DataChannelCommandListener(private val activity: AliCloudPhoneActivity) :
    CommandUtils.CommandListener {
    override fun onCameraAuthorize(traceId: String) {
        activity.mCameraTraceId = traceId
        activity.checkStartCpd()
    }

    override fun onRotation(rotation: Int) {
        // Runs on the UI thread because it changes views.
        activity.runOnUiThread {
            activity.binding.streamView.surfaceRotation = rotation
            activity.currentOrientation = rotation
            activity.updateOrientation()
        }
    }

    override fun onUnknownCommand(cmd: String) {
        activity.showError("未知命令: $cmd")
    }
}
