/*
 * Checks the permission explainer under Robolectric by building PopupActivity from the same Intent
 * shape each time: a PermissionListenerImpl plus a list of permission names. Each test taps Yes or
 * No and then reads three outcomes: what the listener logged under its tag, the result the
 * activity set, and whether it is finishing. The denial test goes further. It opens a second
 * explainer for the same permission and follows the Intent it starts into Popup_promptActivity,
 * and from there to the system's app-details settings page. The tests share only the Robolectric
 * application held in app.
 */
package com.belmetor.cloudphone.utils

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.widget.Button
import android.widget.TextView
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.cloudphone.interfaces.PermissionListenerImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * The permission explainer that a cloud phone's permission request opens, started with the
 * Intent the cloud-phone screen builds (the permissions and the listener that reports back).
 */
@RunWith(RobolectricTestRunner::class)
class PopupActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs setup(), which takes the activity through create, start and resume so its views can be
     * looked up, and returns the activity itself rather than the controller.
     */
    private fun startPopup(vararg permissions: String) = Robolectric.buildActivity(
        PopupActivity::class.java,
        Intent(app, PopupActivity::class.java).apply {
            // Assigning flags replaces every earlier flag, so NO_ANIMATION has to be added after
            // it; in the other order it would be wiped.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            putExtra("PermissionListener", PermissionListenerImpl())
            // The vararg arrives as an Array, but putStringArrayListExtra takes only an ArrayList,
            // hence the copy.
            putStringArrayListExtra("Permissions", ArrayList(permissions.toList()))
        }
    ).setup().get()

    /**
     * Gives the messages logged under the listener's tag, in order; each test compares the whole
     * list, so any extra line under this tag fails it.
     */
    private fun listenerLog() = ShadowLog.getLogsForTag("PermissionListener").map { it.msg }

    @Test
    fun agreeingGrantsThePermissionAndTellsTheListener() {
        // Granting CAMERA before the activity starts means Yes needs no system request, so the
        // test expects the listener's granted line and a result at once.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val popup = startPopup(Manifest.permission.CAMERA)
        assertEquals(
            "需要您的同意才能使用摄像头，摄像头权限将用于视频通话、扫码、拍照、上传图片等。",
            popup.findViewById<TextView>(R.id.textView13).text.toString()
        )
        popup.findViewById<Button>(R.id.tv_Yes).performClick()
        assertEquals(listOf("权限已授权: android.permission.CAMERA"), listenerLog())
        assertEquals(Activity.RESULT_OK, shadowOf(popup).resultCode)
        // The result Intent names the permission it was about, under the PermissionName extra.
        assertEquals(Manifest.permission.CAMERA, shadowOf(popup).resultIntent.getStringExtra("PermissionName"))
        assertTrue(popup.isFinishing)
    }

    @Test
    fun aDeniedPermissionSendsTheUserToTheSettingsNextTime() {
        // RECORD_AUDIO is not granted here, so Yes leads to a runtime request, which the shadow
        // records instead of showing.
        val popup = startPopup(Manifest.permission.RECORD_AUDIO)
        popup.findViewById<Button>(R.id.tv_Yes).performClick()
        val request = shadowOf(popup).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
        // Robolectric never answers a permission request by itself; calling the callback with
        // PERMISSION_DENIED plays the user refusing.
        popup.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(listOf("权限已拒绝: android.permission.RECORD_AUDIO"), listenerLog())
        assertTrue(popup.isFinishing)

        // A second explainer for the same permission; the test expects the earlier denial to
        // change what Yes does this time.
        val again = startPopup(Manifest.permission.RECORD_AUDIO)
        again.findViewById<Button>(R.id.tv_Yes).performClick()
        // the permission requests of the first visit were started before it
        val prompt = generateSequence { shadowOf(again).nextStartedActivity }
            .first { it.component?.className == Popup_promptActivity::class.java.name }
        // The prompt receives the same permission list under the Permissions key.
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), prompt.getStringArrayListExtra("Permissions"))

        val settings = Robolectric.buildActivity(Popup_promptActivity::class.java, prompt).setup().get()
        assertEquals("提示", settings.findViewById<TextView>(R.id.textView12).text.toString())
        assertTrue(settings.findViewById<TextView>(R.id.textView13).text.startsWith("当前您的真机未开启录音/麦克风权限"))
        settings.findViewById<Button>(R.id.tv_Yes).performClick()
        val opened = shadowOf(settings).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.action)
        // A package: URI with this app's package name, the form the app-details settings action
        // takes.
        assertEquals(Uri.fromParts("package", app.packageName, null), opened.data)
        assertTrue(settings.isFinishing)
    }

    @Test
    fun refusingReportsEveryPermissionDenied() {
        val popup = startPopup(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)
        // With two permissions the explanation is expected to hold exactly two lines.
        assertEquals(2, popup.findViewById<TextView>(R.id.textView13).text.lines().size)
        popup.findViewById<Button>(R.id.tv_No).performClick()
        // No reports all permissions in one log line, joined with a comma and a space.
        assertEquals(listOf("权限已拒绝: android.permission.CAMERA, android.permission.ACCESS_FINE_LOCATION"), listenerLog())
        assertTrue(popup.isFinishing)
    }
}
