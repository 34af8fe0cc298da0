/*
 * Collects a phone number, a device selection and a duration in hours, then posts one batch
 * authorization request. Devices come back from a chooser screen through an activity-result
 * launcher that refills selectedDeviceList. authorization() reads that list and clears it on
 * success. initView inflates the binding and wires every click, so it must run before any handler
 * touches _binding. Before anything is sent, the inputs are checked in order: phone, devices,
 * duration, agreement toggle, then the stored user's real-name status.
 */
package com.belmetor.cloudphone.ui.view.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.aliyun.dialog.LocationDialog
import com.belmetor.cloudphone.base.BaseActivity
import com.belmetor.cloudphone.databinding.ActivityAuthorizationBinding
import com.belmetor.cloudphone.http.model.AuthChooseDeviceModel
import com.belmetor.cloudphone.mmkv.KV
import com.belmetor.cloudphone.utils.ToastUtil

class AuthorizationActivity : BaseActivity() {
    private lateinit var _binding: ActivityAuthorizationBinding

    /**
     * Written by the launcher callback, read and cleared by authorization(); its size drives the
     * count label.
     */
    val selectedDeviceList = mutableListOf<AuthChooseDeviceModel>()

    override fun getLayoutView(): Int {
        return R.layout.activity_authorization
    }

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity reaches STARTED.
     */
    private val launcher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            val extras = result.data?.getParcelableArrayListExtra<AuthChooseDeviceModel>("selectedDeviceList")
            // On any OK result the earlier selection is dropped, so the result replaces it rather
            // than adding to it.
            selectedDeviceList.clear()
            if (extras != null) {
                if (extras.isNotEmpty()) {
                    selectedDeviceList.addAll(extras)
                    _binding.tvChooseNum.visibility = View.VISIBLE
                    // For example, choosing 3 devices shows the label with the count 3.
                    _binding.tvChooseNum.text = "已选${extras.size}台"
                } else {
                    _binding.tvChooseNum.visibility = View.GONE
                }
            }
        }
    }

    override fun initView() {
        _binding = ActivityAuthorizationBinding.inflate(layoutInflater)
        // lay_content must exist in the layout set up by the base class; the inflated binding
        // replaces whatever it held.
        val layContent = findViewById<FrameLayout>(R.id.lay_content)
        layContent.removeAllViews()
        layContent.addView(_binding.root)
        setTitleText("云机授权")
        setExtraImage(R.drawable.ic_authorization_bg)
        setAgreementTextView()
        hideKeyboard(_binding.root)
        _binding.tvAuthorizationRecords.setOnClickListener {
            startActivity(Intent(this, AuthorizationRecordsActivity::class.java))
        }
        _binding.tvBeAuthorized.setOnClickListener {
            startActivity(Intent(this, AuthorizedRecordActivity::class.java))
        }
        _binding.layAuthorizationDevice.setOnClickListener {
            val intent = Intent(this, AuthorizationDeviceChooseActivity::class.java)
            launcher.launch(intent)
        }
        _binding.ivSelect.setOnClickListener {
            // The selected state of ivSelect serves as the agreement checkbox that authorization()
            // checks.
            _binding.ivSelect.isSelected = !_binding.ivSelect.isSelected
        }
        _binding.tvAuthorization.setOnClickListener {
            authorization()
        }
    }

    /**
     * 授权
     */
    private fun authorization() {
        val phone = _binding.etAuthorizationPhone.text.toString().trim()
        if (phone.isEmpty()) {
            ToastUtil.showShortToast("请输入授权手机号")
            return
        }
        if (selectedDeviceList.isEmpty()) {
            ToastUtil.showShortToast("请选择授权设备")
            return
        }
        val duration = _binding.etAuthorizationDuration.text.toString().trim()
        // Only an empty value or the exact text "0" is rejected; the text is sent unparsed as
        // shareHours.
        if (duration.isNullOrEmpty() || duration == "0") {
            ToastUtil.showShortToast("请设置授权时长")
            return
        }
        if (!_binding.ivSelect.isSelected) {
            ToastUtil.showShortToast("请阅读并确认授权协议")
            return
        }
        val user = KV.getUserInfo()
        // A missing user, or any isRealName other than 1, opens LocationDialog instead of sending.
        if (user == null || user.isRealName != 1) {
            LocationDialog(this).show()
            return
        }
        // The request is bound to this activity's lifecycle; the reset steps after await() run
        // only if the post completes without throwing.
        scopeNetLife {
            // instanceIds carries each chosen device's userDeviceId, in selection order.
            Post<String>("api/instance/share/batchAuth") {
                json(
                    "instanceIds" to selectedDeviceList.map { it.userDeviceId },
                    "phone" to phone,
                    "shareHours" to duration
                )
            }.await()
            ToastUtil.showShortToast("授权成功")
            _binding.etAuthorizationPhone.setText("")
            _binding.etAuthorizationDuration.setText("")
            selectedDeviceList.clear()
            _binding.tvChooseNum.visibility = View.GONE
        }
    }

    /**
     * 设置协议文本
     */
    @SuppressLint("ResourceAsColor")
    private fun setAgreementTextView() {
        val textValue =
            "已阅读并确认" + "《闪电云手机授权协议》"
        val builder = SpannableStringBuilder()
        builder.append(textValue)
        // The span runs from the opening bracket through the closing one: with six characters
        // before it, the start is 6 and the end is one past the closing bracket, at 17.
        builder.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(this@AuthorizationActivity, AgreementActivity::class.java)
                    intent.putExtra("type", 4)
                    startActivity(intent)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // This replaces the default link color, and the next line drops the underline.
                    ds.color = resources.getColor(R.color.buycolor)
                    ds.isUnderlineText = false
                }
            },
            builder.indexOf("《"), builder.indexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        //设置超链接文本可点击
        _binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        // The movement method set just above is what lets the ClickableSpan receive taps.
        _binding.tvAgreement.text = builder
        //去掉点击事件后的高亮
        _binding.tvAgreement.highlightColor = Color.parseColor("#00000000")
    }
}
