/*
 * Logs to Logcat, under one tag, the permission names passed to each granted or denied callback.
 * It handles no other permission logic and keeps no state.
 */
package com.belmetor.cloudphone.interface_

import android.util.Log
import com.nbc.acsdk.widget.PermissionListener
import java.io.Serializable

class PermissionListenerImpl : PermissionListener ,Serializable{

    override fun permissionGranted(permissions: Array<String>) {
        Log.d("PermissionListener", "权限已授权: ${permissions.joinToString()}")
    }

    override fun permissionDenied(permissions: Array<String>) {
        Log.d("PermissionListener", "权限已拒绝: ${permissions.joinToString()}")
    }
}
