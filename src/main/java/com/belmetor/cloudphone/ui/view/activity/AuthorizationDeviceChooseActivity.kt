/*
 * Lets the user pick devices to authorize from a searched list and returns the picks to the
 * calling screen as an activity result. The binding must be inflated before the adapter setup,
 * loading and click handlers run, since all of them read it. deviceList holds the shown rows and
 * selectedDeviceList holds references to the same model objects, kept in step with each model's
 * isSelected flag and with isSelectAll. Only devices with remainingAuthCount above zero can be
 * selected, and checkSelectedAll refreshes the counter and label after each change.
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
import com.belmetor.cloudphone.http.model.AuthChooseDeviceModel
import com.belmetor.cloudphone.utils.formatMillisecondsToHour
import java.util.Locale

class AuthorizationDeviceChooseActivity : BaseActivity() {
    override fun getLayoutView(): Int {
        return R.layout.activity_auth_device_choose
    }

    /**
     * Assigned in initView, and every other member reads it, so nothing may touch it before that.
     */
    private lateinit var binding: ActivityAuthDeviceChooseBinding

    private var isSelectAll = false

    private val deviceList = mutableListOf<AuthChooseDeviceModel>()

    private val selectedDeviceList = mutableListOf<AuthChooseDeviceModel>()

    override fun initView() {
        binding = ActivityAuthDeviceChooseBinding.inflate(layoutInflater)
        // The binding's root replaces whatever the base layout placed in its content frame.
        findViewById<FrameLayout>(R.id.lay_content).apply {
            removeAllViews()
            addView(binding.root)
        }
        setTitleText("选择授权设备")
        initAdapter()
        getData()
        binding.apply {
            tvSelectAll.setOnClickListener {
                // The selection is rebuilt from scratch on each tap, so it never keeps duplicates
                // from earlier row taps.
                selectedDeviceList.clear()
                isSelectAll = !isSelectAll
                if (isSelectAll) {
                    // Exhausted devices are skipped, so with 4 rows of which 1 has a count of 0,
                    // select-all leaves 3 selected.
                    selectedDeviceList.addAll(deviceList.filter { it.remainingAuthCount > 0 })
                }
                if (isSelectAll) {
                    deviceList.forEach {
                        it.isSelected = it.remainingAuthCount > 0
                    }
                } else {
                    deviceList.forEach {
                        it.isSelected = false
                    }
                }
                // A full rebind is used because any number of rows may have changed their selected
                // mark.
                rvAuthDevice.adapter?.notifyDataSetChanged()
                checkSelectedAll()
            }
            btnSearch.setOnClickListener {
                getData(etSearch.text.toString().trim())
            }
            tvIncreaseAuthDuration.setOnClickListener {
                Intent().apply {
                    // The result carries the selection under the key "selectedDeviceList", and it
                    // may be an empty list. The cast succeeds because mutableListOf builds an
                    // ArrayList on the JVM.
                    putParcelableArrayListExtra(
                        "selectedDeviceList",
                        selectedDeviceList as ArrayList<AuthChooseDeviceModel>
                    )
                    setResult(RESULT_OK, this)
                    finish()
                }
            }
        }
    }

    private fun initAdapter() {
        binding.rvAuthDevice.linear().setup {
            addType<AuthChooseDeviceModel>(R.layout.item_auth_device_choose)
            onBind {
                val itemBinding = getBinding<ItemAuthDeviceChooseBinding>()
                val item = getModel<AuthChooseDeviceModel>()
                itemBinding.apply {
                    // Specification codes 1 to 3 each choose a label, a background tint, a text
                    // colour and an icon. Any other code gets an empty label and no styling is set
                    // for it.
                    val specificationStr = when (item.specification) {
                        1 -> "白银"
                        2 -> "钻石"
                        3 -> "王者"
                        else -> ""
                    }
                    // Lowercasing with Locale.ROOT makes the match ignore case and the device
                    // language, so "Android 10" becomes "android 10" before the word is replaced.
                    var systemModel = item.systemModel.lowercase(Locale.ROOT)
                    if (systemModel.contains("android")) {
                        systemModel = systemModel.replace("android", "安卓")
                    }
                    tvType.text = "[${specificationStr} ${systemModel}]"
                    when (item.specification) {
                        1 -> {
                            tvType.getShapeDrawableBuilder().setSolidColor(0xFFE3EEFF.toInt())
                                .intoBackground()
                            tvType.setTextColor(Color.parseColor("#504BF0"))
                            ivType.setImageResource(R.drawable.ic_device_manager_low)
                        }

                        2 -> {
                            tvType.getShapeDrawableBuilder().setSolidColor(0xFFE3F7FF.toInt())
                                .intoBackground()
                            tvType.setTextColor(Color.parseColor("#39B1FF"))
                            ivType.setImageResource(R.drawable.ic_device_manager_medium)
                        }

                        3 -> {
                            tvType.getShapeDrawableBuilder().setSolidColor(0xFFF5F1FF.toInt())
                                .intoBackground()
                            tvType.setTextColor(Color.parseColor("#7C40D7"))
                            ivType.setImageResource(R.drawable.ic_device_manager_high)
                        }
                    }
                    // Exhausted devices get the same blue at half alpha (0x80).
                    if (item.remainingAuthCount <= 0) {
                        tvAuthRemainingNum.setTextColor(0x800E7DFF.toInt())
                    } else {
                        tvAuthRemainingNum.setTextColor(0xFF0E7DFF.toInt())
                    }
                    tvAuthRemainingNum.text = "剩余授权次数:${item.remainingAuthCount}次"
                    tvName.text = item.deviceAlias
                    tvRemainingTime.text =
                        "剩余时间: ${formatMillisecondsToHour(item.remainingTime.toLong())}"
                    ivSelect.isSelected = item.isSelected
                }
            }

            onClick(R.id.item) {
                val item = getModel<AuthChooseDeviceModel>()
                // Taps on exhausted rows do nothing, which matches the select-all filter.
                if (item.remainingAuthCount <= 0) return@onClick
                item.isSelected = !item.isSelected
                // Only this row is redrawn, so ivSelect shows the new flag.
                notifyItemChanged(modelPosition)
                if (item.isSelected) {
                    selectedDeviceList.add(item)
                } else {
                    selectedDeviceList.remove(item)
                }
                // Select-all holds only when every device that can still be authorized is selected.
                isSelectAll = selectedDeviceList.size == deviceList.count { it.remainingAuthCount > 0 }
                checkSelectedAll()
            }
        }
    }

    /**
     * initView calls this with no argument, and btnSearch calls it with the trimmed search text.
     * The block passed to onRefresh captures searchContent, and autoRefresh runs it at once.
     */
    private fun getData(searchContent: String = "") {
        binding.pageRefresh.onRefresh {
            // The old models are dropped together with their selection, so the result never refers
            // to rows that are no longer shown.
            deviceList.clear()
            selectedDeviceList.clear()
            isSelectAll = false
            checkSelectedAll()
            binding.llEmpty.visibility = View.GONE
            // scopeNetLife ties the request to this activity's lifecycle. The finally block stops
            // the refresh indicator whether the request succeeds, fails or is cancelled.
            scopeNetLife {
                val result = Post<List<AuthChooseDeviceModel>>("api/instance/share/searchAuthorizableDevices") {
                    json(
                        "deviceName" to searchContent
                    )
                }.await()
                deviceList.addAll(result)
                // Because setModels receives the same deviceList instance, later isSelected
                // changes on its items show up when the rows are rebound.
                binding.rvAuthDevice.setModels(deviceList)
                if (deviceList.isEmpty()) {
                    binding.llEmpty.visibility = View.VISIBLE
                } else {
                    binding.llEmpty.visibility = View.GONE
                }
            }.finally {
                binding.pageRefresh.finishRefresh()
            }
        }.autoRefresh()
    }

    /**
     * Reads only the shared list and flag, so callers must update them before calling it.
     */
    private fun checkSelectedAll() {
        binding.apply {
            tvSelectedNum.text = "已选:${selectedDeviceList.size}台"
            tvSelectAll.text = if (isSelectAll) "已全选" else "全选"
        }
    }
}
