/*
 * Shows the devices shared with one phone number, which is read from the "phone" intent extra, and
 * lets the user pick active records to cancel or to extend. initView builds the list and wires the
 * buttons, and getDeviceList loads the records into deviceList. The item click and select-all
 * handlers keep three things in step: selectedDeviceList, isSelectAll and each device's isSelected
 * flag. After cancelAuth or addAuthTime succeeds, the list is fetched again, which also clears the
 * selection.
 */
package com.belmetor.cloudphone.ui.view.activity

import android.widget.FrameLayout
import com.drake.brv.utils.linear
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.drake.net.Get
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.base.BaseActivity
import com.belmetor.cloudphone.databinding.ActivityAuthManagerBinding
import com.belmetor.cloudphone.databinding.ItemAuthManagerBinding
import com.belmetor.cloudphone.http.model.AuthRecordPhoneModel
import com.belmetor.cloudphone.ui.view.dialog.AuthAddTimeDialog
import com.belmetor.cloudphone.ui.view.dialog.CommonDialog
import com.belmetor.cloudphone.utils.ToastUtil
import com.belmetor.cloudphone.utils.getTimeDifference

class AuthorizationManagerActivity : BaseActivity() {

    private lateinit var binding: ActivityAuthManagerBinding
    /**
     * Only sets the select-all label in checkSelectedAll and decides which way the select-all
     * toggle goes. Item clicks recompute it.
     */
    private var isSelectAll = false
    private val deviceList = mutableListOf<AuthRecordPhoneModel.Device>()
    /**
     * Holds the same Device objects as deviceList, and only ones with status 1. The cancel and
     * extend requests send their ids.
     */
    private val selectedDeviceList = mutableListOf<AuthRecordPhoneModel.Device>()

    override fun initView() {
        binding = ActivityAuthManagerBinding.inflate(layoutInflater)
        // Whatever lay_content already holds is removed, so only this binding's root is shown
        // there.
        findViewById<FrameLayout>(R.id.lay_content).run {
            removeAllViews()
            addView(binding.root)
        }

        setTitleText("授权管理")
        setLayAllBackgroundColor_1(R.color.grey)

        initAdapter()

        // If the extra is missing, the label shows "null" after the colon and nothing is loaded.
        intent.getStringExtra("phone").also {
            binding.tvAuthPhone.text = "被授权手机号:$it"
            if (it != null) {
                getDeviceList(it)
            }
        }

        binding.tvSelectAll.setOnClickListener {
            // The list is rebuilt from scratch on each toggle so that devices are never added
            // twice. Only status 1 devices are marked, and all others are forced to unselected.
            selectedDeviceList.clear()
            isSelectAll = !isSelectAll
            if (isSelectAll) {
                deviceList.forEach {
                    if (it.status == 1) {
                        selectedDeviceList.add(it)
                    }
                    it.isSelected = it.status == 1
                }
            } else {
                deviceList.forEach {
                    it.isSelected = false
                }
            }
            // Many rows may change their flag at once, so the whole list is redrawn.
            binding.rvAuthManagerDevice.adapter?.notifyDataSetChanged()
            checkSelectedAll()
        }

        binding.tvCancelAuth.setOnClickListener {
            // Both actions need at least one selected device before their dialog opens.
            if (selectedDeviceList.isEmpty()) {
                ToastUtil.showShortToast("请选择设备")
                return@setOnClickListener
            }
            CommonDialog.Builder(supportFragmentManager)
                .setTitle("取消授权")
                .setContent("确定取消授权吗？")
                .setNegativeButton()
                .setPositiveButton { cancelAuth() }
                .show()
        }

        binding.tvIncreaseAuthDuration.setOnClickListener {
            if (selectedDeviceList.isEmpty()) {
                ToastUtil.showShortToast("请选择设备")
                return@setOnClickListener
            }
            AuthAddTimeDialog(object :
                AuthAddTimeDialog.OnAddConfirmListener {
                override fun onConfirm(input: String) {
                    // The dialog's text goes unchanged into addAuthTime.
                    addAuthTime(input)
                }
            }).show(
                supportFragmentManager,
                "AuthAddTimeDialog"
            )
        }
    }

    private fun initAdapter() {
        binding.rvAuthManagerDevice.linear().setup {
            addType<AuthRecordPhoneModel.Device>(R.layout.item_auth_manager)
            onBind {
                val model = getModel<AuthRecordPhoneModel.Device>()
                val viewBinding = getBinding<ItemAuthManagerBinding>()
                viewBinding.tvAuthDeviceId.text = "被授权设备ID：${model.instanceId}"
                viewBinding.tvAuthTime.text = "被授权时间：${model.shareStartTime}"
                // Only active records show remaining time, computed from shareEndTime.
                if (model.status == 1) {
                    viewBinding.tvAuthRemainingDuration.text =
                        "剩余被授权时长：${getTimeDifference(model.shareEndTime)}"
                } else {
                    viewBinding.tvAuthRemainingDuration.text = "剩余被授权时长：---"
                }

                // Status 1 is active, 2 expired and 3 cancelled. Any other code shows an empty
                // label.
                val status = when (model.status) {
                    1 -> "授权中"
                    2 -> "授权到期"
                    3 -> "已取消"
                    else -> ""
                }

                viewBinding.tvAuthStatus.text = status

                if (model.status == 1) {
                    viewBinding.tvAuthStatus.setTextColor(resources.getColor(R.color.main_color, null))
                    viewBinding.tvAuthStatus.shapeDrawableBuilder.setSolidColor(0xffe0eeff.toInt())
                        .intoBackground()
                } else {
                    viewBinding.tvAuthStatus.setTextColor(resources.getColor(R.color.color_999, null))
                    viewBinding.tvAuthStatus.shapeDrawableBuilder.setSolidColor(0xfff0f0f0.toInt())
                        .intoBackground()
                }
                viewBinding.ivSelect.isSelected = model.isSelected
            }
            onClick(R.id.item) {
                val model = getModel<AuthRecordPhoneModel.Device>()
                // Clicks on inactive rows are ignored, which keeps inactive devices out of
                // selectedDeviceList.
                if (model.status != 1) return@onClick
                model.isSelected = !model.isSelected
                notifyItemChanged(modelPosition)
                if (model.isSelected) {
                    selectedDeviceList.add(model)
                } else {
                    selectedDeviceList.remove(model)
                }
                // With two active devices and both picked, 2 == 2, so the label reads all
                // selected. Unpicking one makes it false.
                isSelectAll = selectedDeviceList.size == deviceList.count { it.status == 1 }
                checkSelectedAll()
            }
        }
    }

    private fun getDeviceList(phone: String) {
        // Clears the list and the selection before the request, but the adapter keeps its old rows
        // until the response calls setModels.
        deviceList.clear()
        selectedDeviceList.clear()
        isSelectAll = false
        checkSelectedAll()
        scopeNetLife {
            val mData = Get<AuthRecordPhoneModel>("api/instance/share/authDetail/$phone").await()
            deviceList.addAll(mData.deviceList)
            // Hands the adapter the same deviceList instance, so the rows and the selection
            // handlers share the same Device objects.
            binding.rvAuthManagerDevice.setModels(deviceList)
        }
    }

    private fun cancelAuth() {
        scopeNetLife {
            Post<String>("api/instance/share/cancelAuthById") {
                // Every selected id goes in one request.
                json("shareIds" to selectedDeviceList.map { it.id })
            }.await()
            ToastUtil.showShortToast("操作成功")
            // Reloading clears selectedDeviceList and resets the select-all label.
            intent.getStringExtra("phone")?.let { getDeviceList(it) }
        }
    }

    private fun addAuthTime(addTime: String) {
        scopeNetLife {
            Post<String>("api/instance/share/extendAuthTime") {
                // addHours is sent as the raw dialog string, alongside the same selected ids as
                // cancelAuth.
                json(
                    "addHours" to addTime,
                    "shareIds" to selectedDeviceList.map { it.id }
                )
            }.await()
            ToastUtil.showShortToast("操作成功")
            intent.getStringExtra("phone")?.let { getDeviceList(it) }
        }
    }

    private fun checkSelectedAll() {
        binding.tvSelectAll.text = if (isSelectAll) "已全选" else "全选"
    }

    override fun getLayoutView() = R.layout.activity_auth_manager
}
