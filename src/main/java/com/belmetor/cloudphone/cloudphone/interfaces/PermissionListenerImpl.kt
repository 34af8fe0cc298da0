/*
 * Implements PermissionListener by logging the granted or denied permission names, joined with
 * commas, at debug level; it also implements Serializable.
 */
package com.belmetor.cloudphone.cloudphone.interfaces

import android.util.Log
import com.belmetor.cloudphone.interfaces.PermissionListener
import java.io.Serializable

class PermissionListenerImpl : PermissionListener, Serializable {
    override fun permissionGranted(permissions: Array<out String>) {
        Log.d("PermissionListener", "权限已授权: ${permissions.joinToString()}")
    }

    override fun permissionDenied(permissions: Array<out String>) {
        Log.d("PermissionListener", "权限已拒绝: ${permissions.joinToString()}")
    }
}
