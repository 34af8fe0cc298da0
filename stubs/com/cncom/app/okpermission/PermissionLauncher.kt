// Stand-in for OkPermission (com.cncom.app.okpermission), which no registry serves: only the members
// this app calls. Asks for one runtime permission through the activity's ActivityResultRegistry.
package com.cncom.app.okpermission

import android.app.AlertDialog
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.atomic.AtomicInteger

class PermissionLauncher {

    private var activity: FragmentActivity? = null
    private var granted: ((List<String>) -> Unit)? = null
    private var denied: ((deniedList: List<String>) -> Unit)? = null

    fun with(activity: FragmentActivity): PermissionLauncher {
        this.activity = activity
        return this
    }

    fun granted(block: (List<String>) -> Unit): PermissionLauncher {
        granted = block
        return this
    }

    fun denied(block: (deniedList: List<String>) -> Unit): PermissionLauncher {
        denied = block
        return this
    }

    /**
     * Calls granted at once if the permission is held; otherwise asks for it, showing
     * [permissionsTitle] and [permissionContent] while the system asks, then calls granted or denied.
     */
    fun request(permission: String, permissionsTitle: String, permissionContent: String) {
        val activity = checkNotNull(activity) { "PermissionLauncher.with(activity) was not called" }
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            granted?.invoke(listOf(permission))
            return
        }
        val notice = AlertDialog.Builder(activity)
            .setTitle(permissionsTitle)
            .setMessage(permissionContent)
            .create()
        var launcher: ActivityResultLauncher<String>? = null
        launcher = activity.activityResultRegistry.register(
            "okpermission#" + keys.getAndIncrement(),
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            notice.dismiss()
            launcher?.unregister()
            if (isGranted) granted?.invoke(listOf(permission)) else denied?.invoke(listOf(permission))
        }
        notice.show()
        launcher.launch(permission)
    }

    private companion object {
        val keys = AtomicInteger()
    }
}
