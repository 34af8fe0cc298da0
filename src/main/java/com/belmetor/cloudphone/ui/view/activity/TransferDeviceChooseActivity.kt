/*
 * Shows a searchable list of devices fetched from the server and lets the user tick those marked
 * as transferable, then returns the ticked ones to the caller as a result. Three fields hold the
 * shared state: deviceList, selectedDeviceList and isSelectAll. The select-all handler, the row
 * click handler and the reload in getData each change that state, and each then calls
 * checkSelectedAll to refresh the count and select-all labels. Each search reloads the list from
 * scratch and drops the current selection.
 */
package com.belmetor.cloudphone.ui.view.activity

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import com.drake.brv.utils.linear
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.base.BaseActivity
import com.belmetor.cloudphone.databinding.ActivityAuthDeviceChooseBinding
import com.belmetor.cloudphone.databinding.ItemAuthDeviceChooseBinding
import com.belmetor.cloudphone.http.model.TransferChooseDeviceModel
import java.util.Locale

class TransferDeviceChooseActivity : BaseActivity() {
    private lateinit var binding: ActivityAuthDeviceChooseBinding
    /**
     * Holds the same model objects the adapter binds, so isSelected flags changed here show on the
     * next bind.
     */
    private val deviceList = arrayListOf<TransferChooseDeviceModel>()
    /**
     * Subset of deviceList whose rows are both transferable and selected; this list is what gets
     * returned.
     */
    private val selectedDeviceList = arrayListOf<TransferChooseDeviceModel>()
    private var isSelectAll = false

    override fun initView() {
        binding = ActivityAuthDeviceChooseBinding.inflate(layoutInflater)
        findViewById<FrameLayout>(R.id.lay_content).run {
            removeAllViews()
            addView(binding.root)
        }
        setTitleText("选择转移设备")
        initAdapter()
        getData()
        binding.tvSelectAll.setOnClickListener {
            // Cleared first so each toggle rebuilds the selection instead of appending duplicates.
            selectedDeviceList.clear()
            isSelectAll = !isSelectAll
            if (isSelectAll) {
                deviceList.forEach {
                    // Only transferable devices are selected; the rest are forced off. For
                    // example, with 5 devices of which 3 are transferable, select-all gives a
                    // count of 3.
                    if (it.canTransfer) {
                        it.isSelected = true
                        selectedDeviceList.add(it)
                    } else {
                        it.isSelected = false
                    }
                }
            } else {
                deviceList.forEach {
                    it.isSelected = false
                }
            }
            // A full refresh is used because any row's flag may have changed.
            binding.rvAuthDevice.adapter?.notifyDataSetChanged()
            checkSelectedAll()
        }
        binding.btnSearch.setOnClickListener {
            val content = binding.etSearch.text.toString().trim()
            // Runs getData again with the trimmed term, which re-registers the refresh handler and
            // clears the current selection.
            getData(content)
        }
        binding.tvIncreaseAuthDuration.setOnClickListener {
            val intent = Intent()
            // Sends the selection back even when it is empty.
            intent.putParcelableArrayListExtra("selectedDeviceList", selectedDeviceList)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    private fun initAdapter() {
        binding.rvAuthDevice.linear().setup {
            addType<TransferChooseDeviceModel>(R.layout.item_auth_device_choose)
            onBind {
                val binding = this.getBinding<ItemAuthDeviceChooseBinding>()
                val model = this.getModel<TransferChooseDeviceModel>()
                // The whole name is lowercased, so "Android 10" becomes "android 10" and then "安卓
                // 10".
                var systemName = model.systemModel.lowercase(Locale.ROOT)
                if (systemName.contains("android")) {
                    systemName = systemName.replace("android", "安卓")
                }
                binding.tvType.text = "[${model.specification} $systemName]"
                // Codes other than 1, 2 and 3 leave the tag background, text color and icon as
                // they are.
                when (model.specificationCode) {
                    1 -> {
                        binding.tvType.shapeDrawableBuilder.setSolidColor(0xffe3eeff.toInt())
                                .intoBackground()
                        binding.tvType.setTextColor(Color.parseColor("#504BF0"))
                        binding.ivType.setImageResource(R.drawable.ic_device_manager_low)
                    }

                    2 -> {
                        binding.tvType.shapeDrawableBuilder.setSolidColor(0xffe3f7ff.toInt())
                                .intoBackground()
                        binding.tvType.setTextColor(Color.parseColor("#39B1FF"))
                        binding.ivType.setImageResource(R.drawable.ic_device_manager_medium)
                    }

                    3 -> {
                        binding.tvType.shapeDrawableBuilder.setSolidColor(0xfff5f1ff.toInt())
                                .intoBackground()
                        binding.tvType.setTextColor(Color.parseColor("#7C40D7"))
                        binding.ivType.setImageResource(R.drawable.ic_device_manager_high)
                    }
                }
                // The status label appears only on rows that cannot be transferred.
                if (model.canTransfer) {
                    binding.tvAuthRemainingNum.visibility = View.GONE
                } else {
                    binding.tvAuthRemainingNum.visibility = View.VISIBLE
                    binding.tvAuthRemainingNum.text = "授权中"
                }
                binding.tvName.text = model.deviceAlias
                binding.tvRemainingTime.text = "剩余时间: ${model.remainingTime}"
                // Taken from the model on every bind, so reused rows show the right selection
                // state.
                binding.ivSelect.isSelected = model.isSelected

            }
            onClick(R.id.item) {
                val model = getModel<TransferChooseDeviceModel>()
                // Taps on rows that cannot be transferred change nothing.
                if (!model.canTransfer) return@onClick //不可转移 直接返回
                model.isSelected = !model.isSelected
                notifyItemChanged(modelPosition)
                if (model.isSelected) {
                    selectedDeviceList.add(model)
                } else {
                    selectedDeviceList.remove(model)
                }
                // Compares the selected count with the transferable count; with 3 transferable
                // rows and 3 selected, this is true. This holds because a model is only added when
                // its flag turns on.
                isSelectAll = selectedDeviceList.size == deviceList.count { it.canTransfer }
                checkSelectedAll()
            }
        }
    }


    override fun getLayoutView(): Int {
        return R.layout.activity_auth_device_choose
    }

    /**
     * An empty search term is sent when no term is given. onRefresh only registers the handler;
     * autoRefresh at the end triggers it.
     */
    private fun getData(searchContent: String = "") {
        binding.pageRefresh.onRefresh {
            // Clears list, selection and flag before the request, so the old selection cannot
            // refer to devices that are no longer listed.
            deviceList.clear()
            binding.rvAuthDevice.adapter?.notifyDataSetChanged()
            selectedDeviceList.clear()
            isSelectAll = false
            checkSelectedAll()
            binding.llEmpty.visibility = View.GONE
            scopeNetLife {
                val deviceListData = Post<List<TransferChooseDeviceModel>>("api/instance/transfer/transferableDevices") {
                    json("deviceName" to searchContent)
                }.await()
                deviceList.addAll(deviceListData)
                // Passes deviceList itself to the adapter, keeping the two in step for later
                // clicks.
                binding.rvAuthDevice.setModels(deviceList) //设置集合数据
                if (deviceList.isEmpty()) {
                    binding.llEmpty.visibility = View.VISIBLE
                } else {
                    binding.llEmpty.visibility = View.GONE
                }
            }.finally {
                // The refresh indicator is stopped only after the list and the empty view are
                // updated, or after the request fails.
                binding.pageRefresh.finishRefresh()
            }
        }.autoRefresh()
    }

    /**
     * Shows the selected count and switches the select-all text; call it after any change to the
     * selection.
     */
    private fun checkSelectedAll() {
        binding.tvSelectedNum.text = "已选:${selectedDeviceList.size}台"
        binding.tvSelectAll.text = if (isSelectAll) "已全选" else "全选"
    }
}
