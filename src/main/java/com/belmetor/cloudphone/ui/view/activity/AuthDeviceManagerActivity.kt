/*
 * Shows the authorization records of one instance, whose id comes from the "instanceId" intent
 * extra, and lets the user cancel or extend the active ones. getDeviceList fills deviceList from
 * the server and hands it to the list adapter. Row taps and the select-all button keep
 * selectedDeviceList, each model's isSelected flag and isSelectAll in step, and checkSelectedAll
 * updates the button label. Cancel and extend send the shareIds of the selected records, then
 * reload the list, which also clears the selection.
 */
package com.belmetor.cloudphone.ui.view.activity

import android.widget.FrameLayout
import com.drake.brv.utils.linear
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.base.BaseActivity
import com.belmetor.cloudphone.databinding.ActivityAuthManagerBinding
import com.belmetor.cloudphone.databinding.ItemAuthDeviceManagerBinding
import com.belmetor.cloudphone.http.model.AuthRecordUserModel
import com.belmetor.cloudphone.ui.view.dialog.AuthAddTimeDialog
import com.belmetor.cloudphone.ui.view.dialog.CommonDialog
import com.belmetor.cloudphone.utils.ToastUtil
import com.belmetor.cloudphone.utils.getTimeDifference

class AuthDeviceManagerActivity : BaseActivity() {
    private lateinit var binding: ActivityAuthManagerBinding
    override fun initView() {
        binding = ActivityAuthManagerBinding.inflate(layoutInflater)
        // The frame from getLayoutView is emptied and then gets this screen's inflated content.
        val layout = findViewById<FrameLayout>(R.id.lay_content)
        layout.removeAllViews()
        layout.addView(binding.root)
        setTitleText("授权管理")
        setLayAllBackgroundColor_1(R.color.grey)
        initAdapter()

        val instanceId = intent.getStringExtra("instanceId")
        binding.tvAuthPhone.text = "被授权设备ID:" + instanceId

        // Without the extra no request is made, so the list stays empty.
        if (instanceId != null) {
            getDeviceList(instanceId)
        }
        binding.tvSelectAll.setOnClickListener {
            // Clearing first means toggling select-all on again rebuilds the selection without
            // duplicates.
            selectedDeviceList.clear()
            isSelectAll = !isSelectAll
            if (isSelectAll) {
                // Only active records (status 1) are selected. For statuses 1, 2, 1, two records
                // are selected and the expired one stays unselected.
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
            // A full refresh is needed because any row's isSelected may have changed.
            binding.rvAuthManagerDevice.adapter?.notifyDataSetChanged()
            checkSelectedAll()
        }

        binding.tvCancelAuth.setOnClickListener {
            //取消授权
            if (selectedDeviceList.isEmpty()) {
                ToastUtil.showShortToast("请选择设备")
                return@setOnClickListener
            }
            CommonDialog.Builder(supportFragmentManager)
                .setTitle("取消授权")
                .setContent("确定取消授权吗？")
                .setNegativeButton()
                .setPositiveButton {
                    cancelAuth()
                }.show()
        }

        binding.tvIncreaseAuthDuration.setOnClickListener {
            //添加时长
            if (selectedDeviceList.isEmpty()) {
                ToastUtil.showShortToast("请选择设备")
                return@setOnClickListener
            }
            // The dialog's input string is sent unchanged as addHours.
            AuthAddTimeDialog(object : AuthAddTimeDialog.OnAddConfirmListener {
                override fun onConfirm(input: String) {
                    addAuthTime(input)
                }

            }).show(supportFragmentManager, "AuthAddTimeDialog")
        }
    }

    /**
     * Shared by the click handlers and the reload. selectedDeviceList should only hold active
     * records from deviceList, so the count check in the row click stays correct.
     */
    var isSelectAll = false
    val deviceList = mutableListOf<AuthRecordUserModel>()
    val selectedDeviceList = mutableListOf<AuthRecordUserModel>()
    private fun initAdapter() {
        binding.rvAuthManagerDevice.linear().setup {
            addType<AuthRecordUserModel>(R.layout.item_auth_device_manager)
            onBind {
                getModel<AuthRecordUserModel>().apply {
                    val binding = getBinding<ItemAuthDeviceManagerBinding>()
                    binding.tvAuthPhone.text = "被授权手机号：" + this.receiveUserPhone
                    binding.tvAuthTime.text = "被授权时间：" + this.authStartTime
                    // Remaining time is computed from authEndTime only for active records. Other
                    // statuses show a placeholder.
                    binding.tvAuthRemainingDuration.text = if (this.status == 1) {
                        "剩余被授权时长：" + getTimeDifference(this.authEndTime)
                    } else {
                        "剩余被授权时长：---"
                    }
                    binding.tvAuthStatus.text = when (this.status) {
                        1 -> "授权中"
                        2 -> "授权到期"
                        3 -> "已取消"
                        else -> ""
                    }
                    if (this.status == 1) {
                        binding.tvAuthStatus.setTextColor(resources.getColor(R.color.main_color, null))
                        binding.tvAuthStatus.shapeDrawableBuilder.setSolidColor(-2035969).intoBackground()
                    } else {
                        binding.tvAuthStatus.setTextColor(resources.getColor(R.color.color_999, null))
                        binding.tvAuthStatus.shapeDrawableBuilder.setSolidColor(-986896).intoBackground()
                    }
                    binding.ivSelect.isSelected = this.isSelected
                }

            }

            // Taps on rows that are not active are ignored, so they can never be selected.
            R.id.item.onClick {
                val item = getModel<AuthRecordUserModel>()
                if (item.status != 1) return@onClick
                item.isSelected = !item.isSelected
                notifyItemChanged(modelPosition)
                if (item.isSelected) {
                    selectedDeviceList.add(item)
                } else {
                    selectedDeviceList.remove(item)
                }
                // Select-all counts as on when every active record is selected. With two active
                // rows and both selected, 2 == 2 gives true.
                isSelectAll = selectedDeviceList.size == deviceList.count { it.status == 1 }
                checkSelectedAll()
            }
        }
    }

    private fun getDeviceList(instanceId: String) {
        // The selection is reset before the request, so later actions never send shareIds from the
        // previous load.
        deviceList.clear()
        selectedDeviceList.clear()
        isSelectAll = false
        checkSelectedAll()
        // The request runs in a scope tied to this activity. The lines after await run only if the
        // request returns without throwing.
        scopeNetLife {
            val bean = Post<List<AuthRecordUserModel>>("api/instance/share/deviceAuthUsers") {
                json(
                    "instanceId" to instanceId
                )
            }.await()
            deviceList.addAll(bean)
            // The adapter gets the same list instance that the select-all handler iterates.
            binding.rvAuthManagerDevice.setModels(deviceList)
        }
    }

    fun cancelAuth() {
        // Uses the current selection. On success the list is reloaded, which also clears the
        // selection.
        scopeNetLife {
            Post<String>("api/instance/share/cancelAuthById") {
                json(
                    "shareIds" to selectedDeviceList.map { it.shareId }
                )
            }.await()
            ToastUtil.showShortToast("操作成功")
            // The instance id is read again from the intent, because it is not kept in a field.
            intent.getStringExtra("instanceId")?.let {
                getDeviceList(it)
            }
        }
    }

    fun addAuthTime(addTime: String) {
        scopeNetLife {
            Post<String>("api/instance/share/extendAuthTime") {
                json(
                    "addHours" to addTime,
                    "shareIds" to selectedDeviceList.map { it.shareId }
                )
            }.await()
            ToastUtil.showShortToast("操作成功")
            // The same reload as after cancelling, so the extended end times and a cleared
            // selection are shown.
            intent.getStringExtra("instanceId")?.let {
                getDeviceList(it)
            }
        }
    }

    fun checkSelectedAll() {
        // Only updates the label. Callers must set isSelectAll before calling this.
        binding.tvSelectAll.text = if (isSelectAll) "已全选" else "全选"
    }

    /**
     * Supplies the frame layout whose lay_content initView fills.
     */
    override fun getLayoutView(): Int {
        return R.layout.activity_auth_manager
    }
}
