/*
 * Lets the user pick one installed app from a four-column grid and upload its APK to the devices
 * passed in through the arguments. getAppList_2 reads installed apps on a background thread and
 * adds them to appList on the main thread. The adapter built in initAdapter uses that same list,
 * so a notifyDataSetChanged is enough to show them. Tapping an item clears other selections and
 * sets selectedNum to 1, which getSelectedApps checks before the upload button builds a JSON
 * remark and posts the file through aliUploadApp. A successful upload opens UploadRecordActivity.
 */
package com.belmetor.cloudphone.upload

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.drake.net.Post
import com.drake.net.component.Progress
import com.drake.net.interfaces.ProgressListener
import com.drake.net.scope.AndroidScope
import com.drake.net.utils.scopeNetLife
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.data.model.TencentUploadModel
import com.belmetor.cloudphone.data.model.unityDeviceListBean
import com.belmetor.cloudphone.databinding.BpItemAppsBinding
import com.belmetor.cloudphone.databinding.FragmentUploadAppsBinding
import com.belmetor.cloudphone.ui.view.dialog.pop.LoadingDialog
import com.belmetor.cloudphone.cloudphone.upload.filesync.bean.AppsBean
import com.belmetor.cloudphone.upload.util.FileSizeUtils
import com.belmetor.cloudphone.upload.util.SystemUtils
import java.io.File
import kotlinx.serialization.json.put

class UploadAppFragment : Fragment() {
    /**
     * Shown while an upload runs. It is created on the first upload and re-shown after that, and
     * onDestroyView does not dismiss it.
     */
    var loadingDialog: LoadingDialog? = null
    /**
     * Shown only while the installed-app list loads. safeDismissLoadingDialog closes and clears
     * it.
     */
    private var mLoadingDialog:LoadingDialog? = null
    lateinit var binding: FragmentUploadAppsBinding
    /**
     * Only ever 0 or 1 here: it is set to 1 on the first pick and never reset, because the grid
     * allows one selection at a time.
     */
    var selectedNum = 0
    /**
     * Replaced by the "deviceList" argument when arguments exist. Otherwise it stays empty and the
     * upload sends an empty instanceIds value.
     */
    var deviceList = mutableListOf<unityDeviceListBean.Data>()
    /**
     * The adapter uses this same list instance as its models, so adding to it and notifying the
     * adapter shows the new apps.
     */
    var appList = mutableListOf<AppsBean>()
    /**
     * Holds the most recently started upload. The upload's catch block cancels whatever this
     * points to.
     */
    var scope: AndroidScope? = null
    /**
     * Builds a fresh fragment and attaches args only when they are non-null. The fragment this is
     * called on plays no part.
     */
    fun newInstance( args: Bundle?): UploadAppFragment {
        val fragment = UploadAppFragment()
        args?.let { fragment.arguments = it }
        return fragment
    }

    @SuppressLint("SuspiciousIndentation")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentUploadAppsBinding.inflate(layoutInflater)
        arguments?.let { args ->
            val deviceListTemp = args.getSerializable("deviceList")
            deviceList = deviceListTemp as ArrayList<unityDeviceListBean.Data>
        }
        binding.bpUploadAppsAlreadyChoseNum.text = String.format("已选择：%s","0")
        // The adapter has to exist before getAppList_2 posts its notifyDataSetChanged, so setup
        // runs first.
        initAdapter()
        getAppList_2()
        binding.bpUploadAppsBtnUpload.setOnClickListener {
            val selectedApps=getSelectedApps()
                // Null means no app was ever picked, so the click does nothing.
                if (selectedApps == null ) {
                    return@setOnClickListener
                }
              val deviceIdList =  deviceList.map { it.userDeviceId }
            selectedApps.forEach {
                val  packageInfo = it.packageInfo
                if(packageInfo==null){
                    return@forEach
                }
                // Only the base APK at sourceDir is sent. Split APKs are left out, and an app
                // whose file no longer exists is skipped without notice.
                val  apkFile =  File(packageInfo.applicationInfo.sourceDir)
                if(apkFile.exists()){
                    val appName = packageInfo.applicationInfo.loadLabel(requireContext().packageManager).toString()
                   val fileSize =  FileSizeUtils.getFormattedSize(apkFile)
                    // This JSON string becomes the remark field of the upload request.
                    var json = buildJsonWithBuilder(
                        appName=packageInfo.applicationInfo.loadLabel(requireContext().packageManager).toString(),
                        appVersion=packageInfo.versionName,
                        appPackageName=packageInfo.packageName,
                        apkSize=fileSize
                    )
                    aliUploadApp(apkFile, appName, json)

                }

            }
        }
        return binding.root
    }

    fun buildJsonWithBuilder(
        appName: String,
        appVersion: String,
        appPackageName: String,
        apkSize: String
    ): String {
        // For an app labelled Notes, version 2.1, package a.b.notes, this yields
        // {"fileType":1,"fileName":"Notes","appVersion":"2.1","appPackageName":"a.b.notes","fileSize":...},
        // where fileSize is the string FileSizeUtils produced.
        return kotlinx.serialization.json.buildJsonObject {
            put("fileType", 1)
            put("fileName", appName)
            put("appVersion", appVersion)
            put("appPackageName", appPackageName)
            put("fileSize", apkSize)
        }.toString()
    }
    /**
     * Collects the base APK first, then any split APKs. If the package lookup throws, the list
     * keeps whatever was already added, which is empty for an unknown package.
     */
    fun getApkFiles(packageName: String):  List<File> {
         var apkFiles= mutableListOf<File>()
        try {
            val pm: PackageManager = requireContext().packageManager
            val ai: ApplicationInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA)

            // 主APK
            val mainApkPath: String = ai.sourceDir
            apkFiles.add(File(mainApkPath))

            // 额外的拆分APK
            ai.splitSourceDirs?.forEach { splitPath ->
                apkFiles.add(File(splitPath))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return apkFiles
    }
    private fun aliUploadApp(apkFile: File,appName:String,remark:String) {
        val deviceIdList =  deviceList.map { it.userDeviceId }
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.show(context, "上传中")
        } else {
            loadingDialog?.show()
        }
      scope=  scopeNetLife {
           val req= Post<TencentUploadModel>("api/aliyun/file/uploadAndDispatch") {
                // Multipart part named file, whose file name is the app label plus .apk.
                param("file", appName+".apk", apkFile)
                // Device ids go out as one comma-joined string, so ids 7 and 9 become "7,9".
                param("instanceIds", deviceIdList.joinToString(","))
                param("remark", remark)
                // Progress is only logged; the dialog shows no percentage.
                addUploadListener(object : ProgressListener() {
                    override fun onProgress(p: Progress) {
                        Log.e("BottomSheetDialog", "onProgress: $p")
                    }
                })
            }
           // Suspends until the server replies. Only after that is the dialog closed and the
           // record screen opened.
           val res= req.await()
            loadingDialog?.dismiss()
            val intent = Intent(requireContext(), UploadRecordActivity::class.java)
            startActivity(intent)
        }.catch {
            loadingDialog?.dismiss()
            scope?.cancel()
            handleError(it)
        }
    }

    /**
     * The install list is read off the main thread, while appList and the adapter are touched only
     * inside the main-looper post.
     */
    private fun getAppList_2() {
        // 显示加载弹窗
        mLoadingDialog = LoadingDialog.show(context, "加载中...")
        // This flag tells safeDismissLoadingDialog that a dismiss is still owed.
        mIsDialogShowing = true
        Thread {
            try {
                val installedApps = SystemUtils.getInstalledAppsPkgList(context)
                Handler(Looper.getMainLooper()).post {
                 appList.addAll(installedApps)

                 binding.bpUploadAppsLocalInstalledList.adapter?.notifyDataSetChanged()
                        // 隐藏加载弹窗
                        safeDismissLoadingDialog()
                        isFragmentUISafe()

                }
            } catch (e: Exception) {
                // 异常处理
                e.printStackTrace()

                // 安全地隐藏弹窗
                requireActivity().runOnUiThread {
                    // The failure path still closes the dialog on the UI thread, so the dialog is
                    // not left open.
                    safeDismissLoadingDialog()
                }
            }
        }.start()
    }

    // 标记弹窗是否正在显示
    private var mIsDialogShowing = false

    /**
     * 安全地隐藏加载对话框的方法
     */
    private fun safeDismissLoadingDialog() {
        // Dismisses only when getAppList_2 showed a dialog that is still visible. Errors thrown by
        // dismiss are swallowed.
        if (mIsDialogShowing && mLoadingDialog != null) {
            if (mLoadingDialog!!.isShowing && isFragmentUISafe()) {
                try {
                    mLoadingDialog!!.dismiss()
                } catch (e: Exception) {
                }
                mIsDialogShowing = false
            }
        }
        // The reference is dropped in every case, so later calls, such as the one from
        // onDestroyView, do nothing until a new list load starts.
        mLoadingDialog = null
    }

    private fun isFragmentUISafe(): Boolean {
        return true
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Closes the list-loading dialog if the view goes away before loading finishes.
        safeDismissLoadingDialog()
    }
    private fun initAdapter() {
        // Four-column grid whose cells show each app's label, icon and selection mark.
        binding.bpUploadAppsLocalInstalledList.grid(4).setup {
            addType<AppsBean>(layout = R.layout.bp_item_apps)
            onBind {
                val model = getModel<AppsBean>()
                val binding = getBinding<BpItemAppsBinding>()
                binding.bpItemAppsName?.text =
                    model.packageInfo.applicationInfo.loadLabel(context.packageManager).toString()
                binding.bpItemAppsIc?.setImageDrawable(
                    model.packageInfo.applicationInfo.loadIcon(
                        context.packageManager
                    )
                )
                model.isSelected.let { binding.bpItemAppsChose.isSelected = it }
            }
            // Single selection: tapping the item that is already chosen does nothing, so there is
            // no way to deselect.
            R.id.item.onClick {
                val model = getModel<AppsBean>()
                if (model.isSelected) {
                    return@onClick
                }
                // Clears and redraws every selected item. return@forEachIndexed only ends the
                // current iteration, not the loop.
                appList.forEachIndexed { index, appsBean ->
                    if (appsBean.isSelected) {
                        appsBean.isSelected = false
                        this@setup.notifyItemChanged(index)
                        return@forEachIndexed
                    }
                }
                model.isSelected = true
                selectedNum = 1
                this@setup.notifyItemChanged(modelPosition)
                // binding here is the fragment's view binding, not the item binding from onBind.
                binding.bpUploadAppsBtnUpload.isEnabled = true
                binding.bpUploadAppsAlreadyChoseNum.text =
                    String.format("已选择：%s", selectedNum.toString())
            }
        }.models = appList
    }

    fun getSelectedApps(): List<AppsBean>? {
        if (selectedNum == 0) return null
        // With single selection, this list holds at most one app.
        return appList.filter { it.isSelected }
    }

}
