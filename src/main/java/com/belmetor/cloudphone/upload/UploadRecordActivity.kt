/*
 * Shows the user's upload records grouped under device alias headers and keeps uploads that are
 * still running up to date. getUploadRecord fetches the records and flattens them through
 * groupRecordsWithAlias into showList. The adapter built in initAdapter draws showList with two
 * row types. For each record still at status 0, getUploadingProgress polls every 3 seconds, writes
 * the status and percentage back into the matching RecordModel objects and asks for a payload
 * rebind so only the status button redraws. Clearing posts to the clear endpoint and then reloads
 * the list.
 */
package com.belmetor.cloudphone.upload

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.drake.net.Get
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.gyf.immersionbar.ImmersionBar
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.data.model.TencentUploadProgressModel
import com.belmetor.cloudphone.databinding.ActivityAliUploadRecordBinding
import com.belmetor.cloudphone.databinding.ItemUploadRecordBinding
import com.belmetor.cloudphone.databinding.ItemUploadRecordDeviceBinding
import com.belmetor.cloudphone.upload.bean.AliasModel
import com.belmetor.cloudphone.upload.bean.RecordModel
import kotlinx.coroutines.delay
import org.json.JSONObject
import timber.log.Timber

class UploadRecordActivity : AppCompatActivity() {

    /**
     * Flat display list that mixes AliasModel headers and RecordModel rows in order; it is given
     * to the adapter as its models, and being empty blocks both clearing and further polling.
     */
    private val showList: MutableList<Any> = mutableListOf()//展示的内容
    lateinit var binding: ActivityAliUploadRecordBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAliUploadRecordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).navigationBarColor(R.color.white).navigationBarDarkIcon(false).init()
        setStatusBarHeight()

        binding.ivClose.setOnClickListener {
            finish()
        }

        //清空上传记录
        binding.tvClear.setOnClickListener {
            // With nothing listed, no confirmation dialog is shown.
            if (showList.isEmpty()) return@setOnClickListener

            clearDialog()
        }

        getUploadRecord()
        initAdapter()
    }

    private fun clearDialog() {
        val dialog = ClearRecordDialog(object : ClearRecordDialog.OnSureClickListener {
            override fun onConfirm() {
                clear()
            }
        })
        dialog.show(supportFragmentManager, "ClearRecordDialog")
    }

    private fun clear() {
        scopeNetLife {
            // The reload runs only after the clear request returns; if the request throws, the
            // rest of the block is skipped and the old rows stay.
            Post<String>("api/aliyun/file/my/clear").await()
            getUploadRecord()
        }
    }

    private fun getUploadRecord() {
        scopeNetLife {
            val res = Get<List<RecordModel>>("api/aliyun/file/my/list").await()
            // An empty response empties the list, shows the empty view and starts no polling.
            if (res.isEmpty()) {
                showList.clear()
                binding.rvUploadRecord.adapter?.notifyDataSetChanged()
                binding.llEmpty.visibility = View.VISIBLE
                return@scopeNetLife
            }
            binding.llEmpty.visibility = View.GONE

            showList.clear()
            showList.addAll(groupRecordsWithAlias(res))
            binding.rvUploadRecord.adapter?.notifyDataSetChanged()

            // Only records at status 0 are polled. distinct makes a task id shared by several
            // records get one poll, since each poll updates every row with that id.
            val ids = res
                .filter { it.taskStatus == 0 }
                .map { it.uploadTaskId }
                .distinct()
            ids.forEach { s ->
                getUploadingProgress(s)
            }
        }
    }

    private fun getUploadingProgress(taskId: String) {
        scopeNetLife {
            // Polling ends once the list has been emptied, for example after a reload returned
            // nothing.
            if (showList.isEmpty()) {
                return@scopeNetLife
            }

            val res = Get<TencentUploadProgressModel>("api/upload/progress/${taskId}").await()

            // Maps the server flags onto the row status codes used by updateButtonStatus;
            // completed wins if both flags are set, and this mapping never yields 1.
            val status = when {
                res.completed -> 2 // 成功
                res.failed -> 3 // 失败
                else -> 0 // 上传中
            }
            showList.forEachIndexed { index, any ->
                if (any is RecordModel && any.uploadTaskId == taskId) {
                    any.taskStatus = status
                    any.uploadingProgress = res.percentage
                    // Payload 0 is the value onPayload checks for, so only the button is rebound
                    // rather than the whole row.
                    binding.rvUploadRecord.adapter?.notifyItemChanged(index, 0)
                }
            }

            // 如果还在上传中，延迟3秒继续轮询
            if (status == 0) {
                // Each round waits 3 seconds and then starts a new scope for the next request, so
                // a task keeps being polled until it reports completed or failed.
                delay(3000)
                getUploadingProgress(taskId)
            }
        }
    }

    private fun initAdapter() {
        binding.rvUploadRecord.linear().setup {
            // The row type is chosen by model class, and the layout id comes back as itemViewType
            // in onBind.
            addType<AliasModel>(R.layout.item_upload_record_device)
            addType<RecordModel>(R.layout.item_upload_record)

            onBind {
                when (itemViewType) {
                    R.layout.item_upload_record_device -> {
                        val binding = getBinding<ItemUploadRecordDeviceBinding>()
                        val m = getModel<AliasModel>()

                        binding.tvDeviceAlias.text = m.deviceAlias
                    }

                    R.layout.item_upload_record -> {
                        val binding = getBinding<ItemUploadRecordBinding>()
                        val m = getModel<RecordModel>()

                        binding.tvFileName.text = m.fileName

                        try {
                            // remark is parsed as JSON. fileType 1 is shown as an app with size,
                            // version and package name; any other value is shown as a plain file
                            // with its size. Bad JSON or a missing key is logged, and the button
                            // status is still set below.
                            val json = JSONObject(m.remark)
                            val fileType = json.getInt("fileType")
                            val size = json.getString("fileSize")
                            if (fileType == 1) {
                                // android
                                binding.ivFile.setImageResource(R.drawable.ic_upload_app_default)
                                binding.tvApkInfo.visibility = View.VISIBLE
                                binding.tvApkInfo.text = "$size | V${json.getString("appVersion")}"
                                binding.tvFileNameBottom.text = json.getString("appPackageName")
                            } else {
                                binding.ivFile.setImageResource(R.drawable.ic_upload_file_default)
                                binding.tvApkInfo.visibility = View.GONE
                                binding.tvFileNameBottom.text = size
                            }
                        } catch (e: Exception) {
                            Timber.e(e.toString())
                        }

                        updateButtonStatus(binding, m)
                    }
                }
            }

            onPayload {
                // Payload 0 comes from getUploadingProgress; any other payload causes no update
                // here.
                if (it[0] is Int && it[0] as Int == 0) {
                    val binding = getBinding<ItemUploadRecordBinding>()
                    val m = getModel<RecordModel>()
                    updateButtonStatus(binding, m)
                }
            }
        }.models = showList
    }

    private fun updateButtonStatus(
        binding: ItemUploadRecordBinding,
        model: RecordModel
    ) {
        // Codes are 0 uploading with a percentage, 1 distributing, 2 success and 3 failed; any
        // other value leaves the button as it was.
        when (model.taskStatus) {
            0 -> {
                binding.btnStatus.setStatus(UploadStatusButton.Status.UPLOADING, model.uploadingProgress)
            }
            1 -> {
                binding.btnStatus.setStatus(UploadStatusButton.Status.DISTRIBUTING)
            }
            2 -> {
                binding.btnStatus.setStatus(UploadStatusButton.Status.SUCCESS)
            }
            3 -> {
                binding.btnStatus.setStatus(UploadStatusButton.Status.FAILED)
            }
        }
    }

    fun groupRecordsWithAlias(records: List<RecordModel>): List<Any> {
        // mutableMapOf keeps insertion order, so groups appear in the order their alias is first
        // seen. For example, r1(A), r2(B), r3(A) gives [Alias A, r1, r3, Alias B, r2].
        val groupedMap: MutableMap<String, MutableList<RecordModel>> = mutableMapOf()

        // 步骤1：按 deviceAlias 分组
        for (record in records) {
            val key = record.deviceAlias
            groupedMap.getOrPut(key) { mutableListOf() }.add(record)
        }

        // 步骤2：拼接结果列表（别名 → 该别名下的所有记录）
        val result: MutableList<Any> = mutableListOf()
        for ((key, group) in groupedMap) {
            result.add(AliasModel(key)) // 添加分组别名
            result.addAll(group)    // 添加该别名下的所有记录
        }

        return result
    }

    private fun setStatusBarHeight() {
        val height = getStatusBarHeight()
        val layoutParams = binding.layTitle.layoutParams as ViewGroup.MarginLayoutParams
        // Moves the title bar below the transparent status bar set up in onCreate.
        layoutParams.topMargin = height
    }

    private fun getStatusBarHeight(): Int {
        var height = 0
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the resource is missing, which leaves the height, and so
        // the margin, at 0.
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId)
        }
        return height
    }
}
