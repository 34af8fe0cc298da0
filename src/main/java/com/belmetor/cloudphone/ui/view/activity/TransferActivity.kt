/*
 * Lets the user hand selected cloud phone instances over to another account, identified by the
 * receiver's phone number. initView puts the binding into the base layout's content frame and
 * wires the record link, the agreement text, the device picker and the submit button. The picker's
 * result fills selectedDeviceList, which authorization reads after checking the phone, the
 * selection and the agreement toggle. A user not marked as real-name verified gets a dialog
 * instead of a request. A successful request clears the phone field and the selection. _binding is
 * only set in initView, so every callback depends on it having run.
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
import com.belmetor.cloudphone.cloudphone.interfaces.BaseTitleRightTextViewClickListener
import com.belmetor.cloudphone.databinding.ActivityTransferBinding
import com.belmetor.cloudphone.http.model.TransferChooseDeviceModel
import com.belmetor.cloudphone.mmkv.KV
import com.belmetor.cloudphone.utils.ToastUtil

class TransferActivity : BaseActivity() { //云机转移
    private lateinit var _binding: ActivityTransferBinding
    /**
     * Replaced as a whole on each successful picker result and emptied after a successful
     * transfer.
     */
    private val selectedDeviceList = mutableListOf<TransferChooseDeviceModel>()
    /**
     * Registered as a field so registration happens before the activity starts, which the result
     * API requires.
     */
    private val launcher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val returnedList =
                    result.data?.getParcelableArrayListExtra<TransferChooseDeviceModel>("selectedDeviceList")
                selectedDeviceList.clear()
                // A missing extra only clears the selection and leaves the counter as it is
                if (returnedList != null) {
                    // For example, three returned devices show "已选3台", while an empty list hides
                    // the counter.
                    if (returnedList.isNotEmpty()) {
                        selectedDeviceList.addAll(returnedList)
                        _binding.tvChooseNum.visibility = View.VISIBLE
                        _binding.tvChooseNum.text = "已选${returnedList.size}台"
                    } else {
                        _binding.tvChooseNum.visibility = View.GONE
                    }
                }
            }
        }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        _binding = ActivityTransferBinding.inflate(layoutInflater)
        // The binding root replaces whatever the base layout's content frame already holds.
        val frameLayout = findViewById<FrameLayout>(R.id.lay_content)
        frameLayout.removeAllViews()
        frameLayout.addView(_binding.root)
        setTitleText("云机转移")
        setExtraImage(R.drawable.ic_transfer_bg)
        setTitleRightTextView(true, "转移记录")
        setTitleRightTextViewClickListener(object : BaseTitleRightTextViewClickListener {
            override fun onRightTextViewClicked() {
                val intent = Intent(this@TransferActivity, TransferOutRecordActivity::class.java)
                startActivity(intent)
            }
        })

        setAgreementTextView()
        hideKeyboard(_binding.root)

        _binding.layTransferDevice.setOnClickListener {
            val intent = Intent(this, TransferDeviceChooseActivity::class.java)
            launcher.launch(intent)
        }
        // The view's selected state serves as the agreement checkbox that authorization checks.
        _binding.ivSelect.setOnClickListener {
            _binding.ivSelect.isSelected = !_binding.ivSelect.isSelected
        }

        _binding.tvTransfer.setOnClickListener {
            authorization()
        }
    }

    /**
     * Checks run in order: phone, then device selection, then the agreement toggle, and the first
     * failure shows a toast and stops.
     */
    private fun authorization() {
        val authorizedPhone = _binding.etTransferPhone.text.toString().trim()
        if (authorizedPhone.isEmpty()) {
            ToastUtil.showShortToast("请输入接收方手机号")
            return
        }

        if (selectedDeviceList.isEmpty()) {
            ToastUtil.showShortToast("请选择转移设备")
            return
        }

        if (!_binding.ivSelect.isSelected) {
            ToastUtil.showShortToast("请阅读并确认转移协议")
            return
        }

        // A null userInfo also fails this check, so no request is sent without a verified profile.
        if (KV.userInfo?.isRealName != 1) {
            val realNameDialog = LocationDialog(
                this
            )
            realNameDialog.show()
        } else {

            // If await throws, the lines after it are skipped, so the phone and selection stay as
            // they were.
            scopeNetLife {
                val mutableList = mutableListOf<Any?>()
                selectedDeviceList.forEach { mutableList.add(it.instanceId) }
                // Sent as a JSON body with an instanceIds array and the trimmed phone string.
                val parameterList = listOf("instanceIds" to mutableList, "phone" to authorizedPhone)
                Post<String>("api/instance/transfer/execute") {
                    json(*parameterList.toTypedArray())
                }.await()

                ToastUtil.showShortToast("转移成功")
                // The agreement toggle is not reset, so it stays confirmed for the next transfer.
                _binding.etTransferPhone.setText("")
                selectedDeviceList.clear()
                _binding.tvChooseNum.visibility = View.GONE
            }

        }

    }

    private fun setAgreementTextView() {
        val activityString = "已阅读并确认"
        val agreementString = "《闪电云手机转移协议》"

        val str = activityString + agreementString

        val builder = SpannableStringBuilder()
        builder.append(str)
        // The span covers only the bracketed title: offsets 6 to 17, because the prefix is 6
        // characters and the title is 11.
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(this@TransferActivity, AgreementActivity::class.java)
                intent.putExtra("type", 5)
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.buycolor)
                ds.isUnderlineText = false
            }
        }, activityString.length, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // LinkMovementMethod passes taps to the ClickableSpan, and the transparent highlight hides
        // the press color.
        _binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        _binding.tvAgreement.text = builder
        _binding.tvAgreement.highlightColor = Color.parseColor("#00000000")
    }

    /**
     * This layout must contain lay_content, because initView looks that view up and fills it.
     */
    override fun getLayoutView(): Int {
        return R.layout.activity_authorization
    }
}
