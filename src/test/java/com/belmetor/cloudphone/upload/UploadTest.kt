/*
 * Tests uploading a picked file and an installed app to phones, and the upload records screen,
 * under Robolectric against a local BackendServer, with each test logged in first. Uploads go
 * through UploadActivity, whose file and app tabs are fragments. Once the backend has the upload,
 * the activity starts UploadRecordActivity, which recordsAfterUpload builds from the started
 * intent. CloudPhoneProbe.uploads reports what each phone received, as the file name followed by
 * the JSON description sent with it.
 */
package com.belmetor.cloudphone.upload

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import backend.CloudPhoneProbe
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.TestSession
import com.belmetor.cloudphone.aliyun.AliyunPhones
import com.belmetor.cloudphone.aliyun.upload.GlobalUploadManager
import com.belmetor.cloudphone.aliyun.upload.UploadStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Files and installed apps uploaded to phones, then the upload records. */
@RunWith(RobolectricTestRunner::class)
class UploadTest {

    /**
     * Read on each use, from the application Robolectric set up for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun logIn() {
        BackendServer.start()
        TestSession.logIn()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    /**
     * Fails if the phone list has no phone with that id.
     */
    private fun phone(id: String) = AliyunPhones.list().first { it.userDeviceId == id }

    private fun RecyclerView.row(position: Int): View {
        // A holder exists only once the list has bound and laid out that position, hence the wait.
        TestSession.waitUntil("row $position") { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The records screen the upload screen opens once the backend has the upload. */
    private fun recordsAfterUpload(upload: UploadActivity): UploadRecordActivity {
        // peek leaves the intent queued, so nextStartedActivity below still returns it.
        TestSession.waitUntil("the upload records") { shadowOf(upload).peekNextStartedActivity() != null }
        val records = shadowOf(upload).nextStartedActivity
        assertEquals(UploadRecordActivity::class.java.name, records.component!!.className)
        return Robolectric.buildActivity(UploadRecordActivity::class.java, records).setup().get()
    }

    @Test
    fun aFilePickedFromThePhonesMenuReachesThePhoneAndItsRecordShows() {
        val phoneScreen = AliyunPhones.open("acp-demo1001").get()
        phoneScreen.binding.menuPanelView.findViewById<View>(R.id.tv_upload).performClick()
        // The menu's upload item starts UploadActivity, and that intent is reused to build it.
        val upload = Robolectric.buildActivity(UploadActivity::class.java, shadowOf(phoneScreen).nextStartedActivity)
            .setup().get()
        assertEquals("文件", upload.binding.bpTabLayout.getTabAt(1)!!.text)
        upload.binding.bpTabLayout.getTabAt(1)!!.select()
        val files = upload.supportFragmentManager.fragments.filterIsInstance<UploadFileFragment>().single()

        files.binding.tvSelectFileUpload.performClick()
        // The file tab asks for a document with ACTION_OPEN_DOCUMENT; clearing the started intents
        // keeps the chooser from being taken later for the records screen.
        val chooser = shadowOf(upload).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, chooser.intent.action)
        shadowOf(upload).clearNextStartedActivities()
        val document = TestDocuments.add("notes.txt", "hello, phone")
        // Returns the chosen document as the result, with its URI as the data.
        shadowOf(upload).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(document))
        assertEquals("已选择 1 ", files.binding.bpUploadFileAlreadyChoseNum.text)
        assertEquals("notes.txt", files.binding.rvFileChooseList.row(0).text(R.id.tvFileName))
        // the tab's scroll to its page runs as frames are drawn, which Robolectric does not do by itself
        TestSession.waitUntil("the 文件 page") { upload.binding.bpViewPager.run { computeScroll(); scrollX == width } }
        // The row's check mark is checked only after the page has scrolled fully into place.
        TestSession.assertShows(files.binding.rvFileChooseList.row(0).findViewById(R.id.tvFileCheck))

        files.binding.bpTvBtnUploadFile.performClick()
        val records = recordsAfterUpload(upload)
        // The text is 12 bytes long, which the description reports as 12.00 B.
        assertEquals(listOf("notes.txt {\"fileType\":2,\"fileName\":\"notes.txt\",\"fileSize\":\"12.00 B\"}"),
            CloudPhoneProbe.uploads("acp-demo1001"))
        val list = records.binding.rvUploadRecord
        // Row 0 is the phone's header and row 1 the file under it.
        assertEquals("阿里云机-1", list.row(0).text(R.id.tv_device_alias))
        assertEquals("notes.txt", list.row(1).text(R.id.tv_file_name))
    }

    /** The records follow the dispatch to the phone (api/upload/progress) until it is done; clearing empties them. */
    @Test
    fun recordsFollowTheDispatchAndAreCleared() {
        val file = File(app.cacheDir, "photo.png").apply { writeBytes(ByteArray(3)) }
        // Starts the upload directly on GlobalUploadManager, without any screen; the task's key is
        // the file's absolute path, an underscore and the phone id.
        GlobalUploadManager.startUpload(file, arrayListOf("acp-demo1002"), "{\"fileType\":2,\"fileName\":\"photo.png\",\"fileSize\":\"3 B\"}")
        TestSession.waitUntil("the upload") {
            GlobalUploadManager.tasksFlow.value["${file.absolutePath}_acp-demo1002"]?.status == UploadStatus.SUCCESS
        }

        val records = Robolectric.buildActivity(UploadRecordActivity::class.java).setup().get()
        val list = records.binding.rvUploadRecord
        val status = list.row(1).findViewById<TextView>(R.id.btnStatus)
        // While the dispatch runs the status shows a percentage, and then the completed label.
        assertTrue(status.text.endsWith("%"))
        TestSession.waitUntil("the dispatch to finish") { status.text == "完成" }
        TestSession.assertShows(records.binding.ivClose)

        // Clearing asks for confirmation, and confirming empties both the list and the phone's
        // uploads.
        records.binding.tvClear.performClick()
        TestSession.waitUntil("the clear dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        listOf(R.id.tv_cancel, R.id.tv_confirm).forEach { TestSession.assertShows(ShadowDialog.getLatestDialog().findViewById(it)) }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        TestSession.waitUntil("the empty list") { records.binding.llEmpty.visibility == View.VISIBLE }
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(emptyList<String>(), CloudPhoneProbe.uploads("acp-demo1002"))
    }

    /** The batch upload of the device manager passes its selection; the chosen app goes to each phone as its APK. */
    @Test
    fun anInstalledAppGoesToEveryChosenPhone() {
        // The installed package's sourceDir points at this 2048-byte file, which is sent as its
        // APK and described as 2.00 KB.
        val apk = File(app.cacheDir, "base.apk").apply { writeBytes(ByteArray(2048)) }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.notes"
            versionName = "1.2"
            applicationInfo = ApplicationInfo().apply {
                packageName = "com.example.notes"
                sourceDir = apk.path
                nonLocalizedLabel = "Notes"
            }
        })
        val intent = Intent(app, UploadActivity::class.java)
            .putExtra("deviceList", arrayListOf(phone("acp-demo1001"), phone("acp-demo1003")))
        val upload = Robolectric.buildActivity(UploadActivity::class.java, intent).setup().get()
        val apps = upload.supportFragmentManager.fragments.filterIsInstance<UploadAppFragment>().single()
        // The app list loads asynchronously, so the wait lasts until the installed package appears
        // in it.
        TestSession.waitUntil("the installed apps") { apps.appList.any { it.packageInfo.packageName == "com.example.notes" } }

        // Nothing is sent before an app is chosen.
        apps.binding.bpUploadAppsBtnUpload.performClick()
        // With no app chosen, pressing upload starts no activity.
        assertNull(shadowOf(upload).peekNextStartedActivity())

        val position = apps.appList.indexOfFirst { it.packageInfo.packageName == "com.example.notes" }
        val row = apps.binding.bpUploadAppsLocalInstalledList.row(position)
        assertEquals("Notes", row.text(R.id.bp_item_apps_name))
        row.performClick()
        assertEquals("已选择：1", apps.binding.bpUploadAppsAlreadyChoseNum.text)
        TestSession.assertShows(apps.binding.bpUploadAppsLocalInstalledList.row(position).findViewById(R.id.bp_item_apps_chose))
        apps.binding.bpUploadAppsBtnUpload.performClick()
        recordsAfterUpload(upload)
        val sent = "Notes.apk {\"fileType\":1,\"fileName\":\"Notes\",\"appVersion\":\"1.2\"," +
            "\"appPackageName\":\"com.example.notes\",\"fileSize\":\"2.00 KB\"}"
        // Each chosen phone receives the same APK, named after the app's label plus .apk.
        assertEquals(listOf(sent), CloudPhoneProbe.uploads("acp-demo1001"))
        assertEquals(listOf(sent), CloudPhoneProbe.uploads("acp-demo1003"))
    }
}
