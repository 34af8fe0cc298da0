/*
 * Redeems a code on a screen with two modes: adding a new device, or renewing an existing one.
 * Typing exactly eight characters fetches the code's package details and, in renewal mode, a
 * selectable list of renewable devices. The mode flag and the selected device id are shared by the
 * tab handlers, the text watcher, the detail response and the exchange request. Any text change
 * clears the selection and hides the list. A successful exchange clears the form, and its text
 * watcher in turn resets the selection. It then refreshes the cached user info.
 */
package com.belmetor.cloudphone.ui.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import com.drake.brv.utils.linear
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.gyf.immersionbar.ImmersionBar
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.data.model.RedeemCodeModel
import com.belmetor.cloudphone.data.model.UserInfoModel
import com.belmetor.cloudphone.data.model.UserinfoBean
import com.belmetor.cloudphone.databinding.ActivityExchangeBinding
import com.belmetor.cloudphone.databinding.ItemExchangeRenewalDeviceBinding
import com.belmetor.cloudphone.mmkv.KV
import com.belmetor.cloudphone.utils.ToastUtil
import com.belmetor.cloudphone.utils.setOnSingleClickListener
import java.util.Locale

/**
 * 兑换页
 */
class ExchangeActivity : AppCompatActivity() {

    private lateinit var binding: ActivityExchangeBinding
    /**
     * Mode flag: 0 is add-device and 1 is renewal. It starts at 0 and is changed only by the two
     * tab click handlers below.
     */
    var type: Int = 0
    /**
     * Holds the deviceId of the chosen renewal row, and empty means no row is chosen. It is
     * cleared on every text change and set when a row is clicked.
     */
    var renewalDeviceId: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExchangeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initImmersionBar()
        // The status bar becomes transparent in initImmersionBar, so the title bar needs a top
        // margin to avoid sitting under it.
        setStatusBarMargin()

        binding.ivClose.setOnClickListener {
            finish()
        }

        redeemCodeListener()
        binding.tvExchangeRecord.setOnClickListener {
            startActivity(Intent(this@ExchangeActivity, ExchangeRecordActivity::class.java))
        }

        binding.llAdd.setOnClickListener {
            // Tapping the tab that is already active returns early, so the typed code survives.
            // Switching tabs clears the code and the package text.
            if (type == 0) return@setOnClickListener
            type = 0
            binding.tvAddDevice.setTextColor(resources.getColor(R.color.main_color, null))
            binding.tvAddDevice.typeface = Typeface.DEFAULT_BOLD
            binding.viewAdd.shapeDrawableBuilder.setSolidColor(0xFF0369F3.toInt())
                .intoBackground()

            binding.tvRenewal.setTextColor(resources.getColor(R.color.color_333, null))
            binding.tvRenewal.typeface = Typeface.DEFAULT
            binding.viewRenewal.shapeDrawableBuilder.setSolidColor(0xFFF4F6F9.toInt())
                .intoBackground()
            binding.tvPackage.text = ""
            // Clearing the text also fires afterTextChanged, which resets renewalDeviceId and
            // hides the device list.
            binding.etRedeemCode.setText("")
            binding.llRenewalDevice.visibility = View.GONE
        }

        binding.llRenewal.setOnClickListener {
            if (type == 1) return@setOnClickListener
            type = 1
            binding.tvRenewal.setTextColor(resources.getColor(R.color.main_color, null))
            binding.tvRenewal.typeface = Typeface.DEFAULT_BOLD
            binding.viewRenewal.shapeDrawableBuilder.setSolidColor(0xFF0369F3.toInt())
                .intoBackground()

            binding.tvAddDevice.setTextColor(resources.getColor(R.color.color_333, null))
            binding.tvAddDevice.typeface = Typeface.DEFAULT
            binding.viewAdd.shapeDrawableBuilder.setSolidColor(0xFFF4F6F9.toInt())
                .intoBackground()
            binding.tvPackage.text = ""
            binding.etRedeemCode.setText("")
            binding.llRenewalDevice.visibility = View.GONE
        }

        binding.tvExchange.setOnSingleClickListener {
            val redeemCode = binding.etRedeemCode.text?.toString().orEmpty().trim()
            if (redeemCode.isEmpty()) {
                ToastUtil.showShortToast("请输入兑换码")
                return@setOnSingleClickListener
            }
            if (type == 1) {
                // In renewal mode the click does nothing while the list is hidden. That happens
                // before the detail response arrives, or when the code has no renewable devices.
                if (binding.rvRenewal.visibility != View.VISIBLE) return@setOnSingleClickListener
                if (renewalDeviceId.isEmpty()) {
                    ToastUtil.showShortToast("请选择续费设备")
                    return@setOnSingleClickListener
                }
            }
            exchange(redeemCode)
        }
    }

    private fun redeemCodeListener() {
        binding.etRedeemCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString() ?: ""
                renewalDeviceId = ""
                binding.rvRenewal.visibility = View.GONE
                // Only a length of exactly eight starts a lookup, and the raw text is used, not
                // trimmed. A seven-character code plus a trailing space still triggers a request.
                if (text.isNotEmpty() && text.length == 8) {
                    //8位兑换码，调用detail接口
                    getRedeemCodePackage(text)
                } else {
                    binding.tvPackage.text = ""
                    binding.llRenewalDevice.visibility = View.GONE
                }
            }

        })
    }

    private fun getRedeemCodePackage(redeemCode: String) {
        scopeNetLife {
            val model = Post<RedeemCodeModel>("cdUser/redeemCode/detail") {
                json("code" to redeemCode)
            }.await()
            // A response can arrive after the user has edited the field. If the field now holds
            // another code, for example B after requesting A, the stale result is dropped.
            if (binding.etRedeemCode.text?.toString() != redeemCode) return@scopeNetLife

            val codeBaseInfo = model.codeBaseInfo
            // The version text is lowercased, then "android" is replaced with the localized label.
            // For example, "Android 12" becomes "安卓 12".
            val os = codeBaseInfo.androidVersion.lowercase(Locale.ROOT).let {
                if (it.contains("android")) {
                    it.replace("android", "安卓")
                } else {
                    it
                }
            }
            binding.tvPackage.text = "${codeBaseInfo.versionType}  $os ${codeBaseInfo.duration}"
            // The device section appears only in renewal mode. An empty renewableInstances list
            // shows the empty hint instead of the list.
            if (type == 1) {
                binding.llRenewalDevice.visibility = View.VISIBLE
                if (model.renewableInstances.isEmpty()) {
                    binding.rvRenewal.visibility = View.GONE
                    binding.tvRenewalEmpty.visibility = View.VISIBLE
                } else {
                    binding.rvRenewal.visibility = View.VISIBLE
                    binding.tvRenewalEmpty.visibility = View.GONE
                    renewalDeviceAdapter(model.renewableInstances)
                }
            } else {
                binding.llRenewalDevice.visibility = View.GONE
            }
        }
    }

    private fun exchange(redeemCode: String) {
        scopeNetLife {
            Post<String>("cdUser/redeemCode") {
                // The device id is sent as yuanId only in renewal mode with a selection. Any other
                // case sends just the code. The click handler already blocks renewal without a
                // selection.
                if (renewalDeviceId.isEmpty() || type != 1) {
                    json("code" to redeemCode)
                } else if (type == 1 && renewalDeviceId.isNotEmpty()) {
                    json("code" to redeemCode, "yuanId" to renewalDeviceId)
                }
            }.await()

            // These steps run after the request returns without throwing. The keyboard is hidden
            // because the field stays focused after it is cleared.
            val inputMethodManager =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            inputMethodManager?.hideSoftInputFromWindow(
                binding.etRedeemCode.windowToken,
                0
            )

            binding.tvPackage.text = ""
            // Clearing the field triggers the watcher, so renewalDeviceId is reset and the list is
            // hidden, ready for another code.
            binding.etRedeemCode.setText("")
            binding.llRenewalDevice.visibility = View.GONE
            ToastUtil.showShortToast("兑换成功")
            updateUserInfo()
        }
    }

    private fun updateUserInfo() {
        scopeNetLife {
            val model = Post<UserInfoModel>("cdUser/info").await()
            UserinfoBean(
                cardName = model.cardName,
                cardNum = model.cardNum,
                createTime = model.createTime,
                id = model.id,
                instanceOwned = model.instanceOwned,
                lastLoginTime = model.lastLoginTime,
                phone = model.phone,
                token = model.token,
                totalPaidAmount = model.totalPaidAmount.toString().toBigDecimal(),
                upUserId = model.upUserId,
                usedFlag = model.usedFlag,
                isRealName = model.isRealName,
                hasPassword = model.hasPassword,
            )
            // The fresh user info from the cdUser/info response is written to the key-value cache,
            // so other screens see updated card and instance data.
            KV.putUserInfo(model)
        }
    }

    private fun renewalDeviceAdapter(renewalList: List<RedeemCodeModel.RenewableInstances>) {
        // The list is set up again on every detail response. Each row's selected icon compares its
        // deviceId with renewalDeviceId, so a selection made for an older code does not stay
        // marked.
        binding.rvRenewal.linear().setup {
            addType<RedeemCodeModel.RenewableInstances>(R.layout.item_exchange_renewal_device)
            onBind {
                val itemBinding = getBinding<ItemExchangeRenewalDeviceBinding>()
                val item = getModel<RedeemCodeModel.RenewableInstances>()
                itemBinding.tvDeviceName.text = item.deviceName
                itemBinding.tvDeviceRemaining.text = item.remainingTime
                itemBinding.tvDeviceId.text = "ID: ${item.deviceId}"
                itemBinding.ivSelect.isSelected = renewalDeviceId == item.deviceId
            }

            onClick(R.id.item) {
                val item = getModel<RedeemCodeModel.RenewableInstances>()
                renewalDeviceId = item.deviceId
                // Every row is rebound, so the previously selected row loses its mark and only one
                // row appears selected.
                notifyDataSetChanged()
            }
        }.setModels(renewalList)
    }

    private fun initImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()  //透明状态栏
            .statusBarDarkFont(true)
            .navigationBarColor(R.color.black)
            .navigationBarDarkIcon(true)
            .init()
    }

    private fun setStatusBarMargin() {
        val statusBarHeight = getStatusBarHeight()
        val titleLayout: ViewGroup = binding.layTitle
        val layoutParams = titleLayout
            .layoutParams as ViewGroup.MarginLayoutParams
        // The top margin equals the status bar height in pixels, or 0 if the platform dimension is
        // not found.
        layoutParams.topMargin = statusBarHeight
        titleLayout.layoutParams = layoutParams
    }

    private fun getStatusBarHeight(): Int {
        // Looks up the platform's status_bar_height dimension by name. An id of 0 means the lookup
        // failed, and the height then falls back to 0.
        val resourceId = resources.getIdentifier(
            "status_bar_height",
            "dimen", "android"
        )
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else 0
    }
}
