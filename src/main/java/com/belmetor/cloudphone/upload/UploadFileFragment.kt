/*
 * Lets the user pick a document with the system picker, shows it as a selectable card in a
 * three-column grid, and uploads the selected picks to the server. Each upload sends the chosen
 * file, the userDeviceId of every entry in deviceList and a JSON remark, and keeps a loading
 * dialog open until the request ends. onFileSelectResult fills fileList, which is the same set of
 * beans the grid shows. The upload button reads back from fileList through getSelectList. The two
 * polling methods ask for a task's state once a second and dismiss the dialog held in
 * loadingDialog when it ends.
 */
package com.belmetor.cloudphone.upload

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.Fragment
import com.drake.brv.utils.grid
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.drake.net.Get
import com.drake.net.Post
import com.drake.net.component.Progress
import com.drake.net.interfaces.ProgressListener
import com.drake.net.utils.scopeNetLife
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.data.model.TencentUploadModel
import com.belmetor.cloudphone.data.model.TencentUploadProgressModel
import com.belmetor.cloudphone.data.model.unityDeviceListBean
import com.belmetor.cloudphone.databinding.BpFragmentFileUploadBinding
import com.belmetor.cloudphone.databinding.BpItemFileChooseBinding
import com.belmetor.cloudphone.ui.view.dialog.pop.LoadingDialog
import com.belmetor.cloudphone.cloudphone.upload.filesync.bean.FileBean
import com.belmetor.cloudphone.upload.util.FileSizeUtils
import com.belmetor.cloudphone.upload.util.FileSyncUtils
import com.belmetor.cloudphone.utils.FilePickerUtil
import com.belmetor.cloudphone.utils.ToastUtil
import java.io.File
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class UploadFileFragment : Fragment() {

    /**
     * Assigned in onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: BpFragmentFileUploadBinding

    /**
     * Written by aliUploadFile and dismissed by the upload callbacks and both polling methods; a
     * second upload overwrites it, so only the latest dialog is reachable here.
     */
    var loadingDialog: LoadingDialog? = null

    /**
     * Must match the check in onActivityResult, or picker results are ignored.
     */
    private val REQUEST_CODE_FOR_FILE = 10010
    /**
     * Declared on an instance, so a caller needs an existing fragment to use it; args are attached
     * only when non-null, leaving arguments null otherwise.
     */
    fun newInstance(args: Bundle?): UploadFileFragment {
        val fragment = UploadFileFragment()
        if (args != null) {
            // save data in bundle
            fragment.arguments = args
        }
        return fragment
    }

    /**
     * Replaced in onCreateView by the list stored under "deviceList" when arguments are present;
     * stays empty otherwise.
     */
    var deviceList: MutableList<unityDeviceListBean.Data> = mutableListOf()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BpFragmentFileUploadBinding.inflate(layoutInflater)
        arguments?.let {
            deviceList = it.getSerializable("deviceList") as ArrayList<unityDeviceListBean.Data>
        }

        initAdapter()
        binding.tvSelectFileUpload.setOnClickListener {
            openSystemFileChooser()
        }
        binding.bpTvBtnUploadFile.setOnClickListener {
            // Each selected bean whose isFilePathAvailable is false is copied to a File and
            // uploaded in its own request, each with its own loading dialog.
            val list = getSelectList()
            for (fileBean in list){
                if (fileBean.isSelect && !fileBean.isFilePathAvailable){
                    val file = FilePickerUtil.getInstance().uriToFile(requireContext(),fileBean.fileUri)
                    // uriToFile returns a Result; only a failed conversion shows the retry toast.
                    if (file.exceptionOrNull() == null){
                        aliUploadFile(file!!.getOrThrow(),buildJsonWithBuilder(fileBean.name,FileSizeUtils.getFormattedSize(
                            file!!.getOrThrow()
                        )))
                    }else{
                        ToastUtil.showShortToast("上传失败，请重试")
                    }
                }
            }
        }
        // Inflate the layout for this fragment
        return binding.root
    }
    /**
     * For ("a.txt", s) this yields {"fileType":2,"fileName":"a.txt","fileSize":s}, with keys in
     * insertion order.
     */
    fun buildJsonWithBuilder(fileName:String,fileSize:String): String {
        val jsonObject = buildJsonObject {
            put("fileType",2)
            put("fileName", fileName)
            put("fileSize",fileSize)
        }
        return jsonObject.toString()
    }
    /**
     * 初始化网格
     */
    private fun initAdapter() {
        // Three columns; every FileBean model binds to bp_item_file_choose.
        binding.rvFileChooseList.grid(3).setup {
            addType<FileBean> { R.layout.bp_item_file_choose }
            onBind {
                val binding = getBinding<BpItemFileChooseBinding>()
                val model = getModel<FileBean>()
                binding.tvFileName.text = model.name
                // fileMills comes from DocumentFile.lastModified() and is shown in the pattern
                // yyyy/MM/dd HH:mm.
                binding.tvFileTime.text = FileSyncUtils.millis2String(model.fileMills,"yyyy/MM/dd HH:mm")
                binding.tvFileCheck.isSelected = model.isSelect
            }
            // Toggles only the tapped bean; the button and the label then show 1 or 0 from that
            // bean's new state, not a count over the whole list.
            onClick(R.id.item) {
                val model = getModel<FileBean>()
                model.isSelect = !model.isSelect
                notifyItemChanged(modelPosition)
                if (model.isSelect){
                    binding.bpTvBtnUploadFile.isEnabled = true
                    binding.bpUploadFileAlreadyChoseNum.text = String.format("%s %s ","已选择","1")
                }else{
                    binding.bpTvBtnUploadFile.isEnabled = false
                    binding.bpUploadFileAlreadyChoseNum.text = String.format("%s %s ","已选择","0")
                }
            }
        }
    }
    /**
     * 打开系统文件选择器
     */
    private fun openSystemFileChooser() {
        // OPEN_DOCUMENT with CATEGORY_OPENABLE offers only URIs that can be opened as streams;
        // EXTRA_ALLOW_MULTIPLE false asks for a single pick.
        val intent = Intent("android.intent.action.OPEN_DOCUMENT")
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false) // 不支持多选

        // 2. 配置 MIME 类型
        intent.setType("*/*") // 所有文件类型

        // 3. 跳转到系统文件选择界面
        try {
            // When no activity can handle the intent, the exception is caught and a toast is
            // shown.
            startActivityForResult(intent, REQUEST_CODE_FOR_FILE)
        } catch (e: Exception) { // 未安装文件管理的情况
            Toast.makeText(context,"无法打开文件选择器", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes, and cancelled picks, are ignored.
        if (requestCode == REQUEST_CODE_FOR_FILE && resultCode == Activity.RESULT_OK) {
            // 处理选择结果（单个/多个文件）
            try {
                onFileSelectResult(data)
            } catch (throwable: Throwable) {
                Toast.makeText(context,"文件获取失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * 文件选择结果处理
     * */
    private fun onFileSelectResult(data: Intent?) {

        // A null result shows a toast and leaves the current list unchanged.
        if (data == null) {
            Toast.makeText(context,"未选择文件", Toast.LENGTH_SHORT).show()
            return
        }
        var filePaths: Array<Uri?>? = null
        try {
            // 响应结果单个文件有一个文件路径，多个文件只有单独的ClipData
            val filePath = data.dataString


            // clipData wins when present; dataString is used only when there is no clipData.
            val clipData = data.clipData
            if (clipData != null) {
                filePaths = arrayOfNulls<Uri?>(clipData.itemCount)
                for (i in 0..<clipData.itemCount) {
                    filePaths[i] = clipData.getItemAt(i).uri
                }
            }
            if (filePaths == null && filePath != null) {
                filePaths = arrayOf<Uri?>(Uri.parse(filePath))
            }
            // 遍历 file
            val models: MutableList<FileBean> = ArrayList<FileBean>()

            // When neither source gave a URI, filePaths is null and this throws; the catch below
            // prints the trace and the list stays as it was.
            for (file in filePaths!!) {
                // 遍历获取到的路径
                if (file != null) {
                    val documentFile = DocumentFile.fromSingleUri(requireContext(), file)
                    val fileBean = FileBean(file)

                    // When DocumentFile cannot be built, the bean keeps its defaults: no name,
                    // time or selection set here.
                    if (documentFile != null) {
                        fileBean.name = documentFile.name
                        fileBean.fileMills = documentFile.lastModified()
                        fileBean.isSelect = true
                    }

                    models.add(fileBean)
                }
            }
            // 根据是否有文件切换列表和选择区域的显示
            if (models.size > 0) {
                binding.layoutFileListWrap.visibility = View.VISIBLE
                binding.layoutFileChooseWrap.visibility = View.GONE
            }else{
                binding.layoutFileListWrap.visibility = View.GONE
                binding.layoutFileChooseWrap.visibility = View.VISIBLE
            }

            // 添加到已选择的FileList中，刷新文件界面
            binding.rvFileChooseList.setModels(models)
            // fileList holds only this pick's beans, the same models the grid shows.
            fileList.clear()
            // The bean objects are shared with the grid, so toggles in the grid are seen by
            // getSelectList.
            fileList.addAll(models)
            // Passes the count of all picked beans, selected or not.
            refreshBottomSelectUploadUI(models.size)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 刷新底部选择上传数量
     * @param selectedNumber 选择的数量
     */
    private fun refreshBottomSelectUploadUI(selectedNumber: Int) {
        try {
            // For 0 the button is disabled; for 2 it is enabled and the label reads "已选择 2 ".
            if (selectedNumber > 0) {
                // 判断是否可用
                if (!binding.bpTvBtnUploadFile.isEnabled) {
                    // 设置上传按钮可用
                    binding.bpTvBtnUploadFile.isEnabled = true
                }
            } else {
                // 没有文件设置按钮不可用
                binding.bpTvBtnUploadFile.isEnabled = false
            }

            // 刷新选择数量
            binding.bpUploadFileAlreadyChoseNum.text = String.format("%s %s ","已选择",selectedNumber.toString() + "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun tencentUploadFile(file: File){
    }
    private fun aliUploadFile(file: File,remark:String){
        // Ids are joined with commas for the instanceIds field, e.g. [7, 9] gives "7,9".
        var chargeInstanceIds = deviceList.map {
            it.userDeviceId
        }
        // The dialog is stored so the polling methods can dismiss it too.
        val dialog = LoadingDialog.show(context,"上传中")
        loadingDialog = dialog

        scopeNetLife {
            // Multipart POST with the file part, instanceIds and remark; upload progress is only
            // logged.
            val data = Post<TencentUploadModel>("api/aliyun/file/uploadAndDispatch"){
                param("file", file.name, file)
                param("instanceIds", chargeInstanceIds.joinToString(","))
                param("remark", remark)

                addUploadListener(object : ProgressListener() {
                    override fun onProgress(p: Progress) {
                        Log.e("BottomSheetDialog","onProgress: $p")
                    }
                })
            }.await()
            // On success the dialog is closed and the upload record screen is opened.
            dialog?.dismiss()
            startActivity(Intent(requireContext(), UploadRecordActivity::class.java))
        }.catch {
            dialog?.dismiss()
            handleError(it)
        }
    }

    /**
     * 阿里查询
     */
    private fun aliTaskStatus(taskIds:String){
        // Each call runs one GET. failed is checked before completed: a failure dismisses the
        // dialog with a toast, an unfinished task schedules the same call 1000 ms later on the
        // main looper, and completion just dismisses the dialog.
        scopeNetLife {
            val data = Get<TencentUploadProgressModel>("aliyun/cloud/describeTask"){
                param("taskId",taskIds)
            }.await()

            if (data.failed){
                loadingDialog?.dismiss()
                ToastUtil.showShortToast("上传失败，请重试")
            }else{
                if (!data.completed){
                    Handler(Looper.getMainLooper()).postDelayed({
                        aliTaskStatus(taskIds = taskIds)
                    },1000L)
                }else{
                    // 结束
                    loadingDialog?.dismiss()

                }
            }
        }.catch {
            loadingDialog?.dismiss()
            handleError(it)
        }
    }
    /**
     * 腾讯云
     */
    internal fun taskStatus(taskIds:String){
        // Same polling loop as aliTaskStatus, but the task id goes in the URL path instead of a
        // query parameter.
        scopeNetLife {
            val data = Get<TencentUploadProgressModel>("api/upload/progress/$taskIds").await()

            if (data.failed){
                loadingDialog?.dismiss()
                ToastUtil.showShortToast("上传失败，请重试")
            }else{
                if (!data.completed){
                    Handler(Looper.getMainLooper()).postDelayed({
                        taskStatus(taskIds)
                    },1000L)
                }else{
                    // 结束
                    loadingDialog?.dismiss()
                }
            }
        }.catch {
            loadingDialog?.dismiss()
            handleError(it)
        }
    }

    /**
     * 选中文件
     */
    private var fileList = mutableListOf<FileBean>()

    /**
     * Returns a new list of the beans with isSelect true; it is empty before any pick.
     */
    fun getSelectList(): List<FileBean> {
        val models: MutableList<FileBean> = ArrayList<FileBean>()

        for (fileBean in fileList) {
            if (fileBean.isSelect) {
                models.add(fileBean)
            }
        }

        return models
    }

}
