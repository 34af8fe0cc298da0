/*
 * Runs SMS-code login on a view-binding layout inside lay_content. The send button validates the
 * phone, then ImgCaptchaDialog collects an image code; sendCaptcha checks it with the server
 * before LoginViewModel requests the SMS code. A 10000 reply starts a 60-second countdown that
 * locks the button. Login checks consent, phone and code, then sends a JSON body; its result
 * stores the token, id and phone and triggers a user-info fetch. That user is saved to KV, then
 * MainActivity opens and this screen finishes.
 */
package com.belmetor.cloudphone.ui.view.activity

import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.google.gson.JsonObject
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.base.BaseActivity
import com.belmetor.cloudphone.data.repository.NetworkManager
import com.belmetor.cloudphone.data.repository.ProductRepository
import com.belmetor.cloudphone.databinding.ActivityLoginBinding
import com.belmetor.cloudphone.mmkv.KV
import com.belmetor.cloudphone.ui.view.dialog.ImgCaptchaDialog
import com.belmetor.cloudphone.ui.viewmodel.LoginViewModel
import com.belmetor.cloudphone.ui.viewmodel.ProductViewModelFactory
import com.belmetor.cloudphone.utils.AppUtils
import com.belmetor.cloudphone.utils.CountDownTimerUtil
import com.belmetor.cloudphone.utils.LoginHelper
import com.belmetor.cloudphone.utils.SPUtil
import com.belmetor.cloudphone.utils.TextWatcherUtil
import com.belmetor.cloudphone.utils.ToastUtil

/**
 * Log in with an SMS code: the image captcha (ImgCaptchaDialog) is checked before the code is
 * sent; a phone that logs in for the first time is registered by the server.
 */
class LoginActivity : BaseActivity() {

    private lateinit var loginViewModel: LoginViewModel
    private lateinit var _binding: ActivityLoginBinding
    private lateinit var countDownTimerUtil: CountDownTimerUtil
    /**
     * Agreement consent, toggled by ivSelect. It starts unchecked, so login is refused until the
     * user taps it.
     */
    private var isSelect = false
    /**
     * Set while the countdown runs; the send button ignores taps then, even though it is also
     * disabled.
     */
    private var isTimerRunning = false

    override fun getLayoutView(): Int = R.layout.activity_login

    override fun initView() {
        _binding = ActivityLoginBinding.inflate(layoutInflater)
        val container = findViewById<FrameLayout>(R.id.lay_content)
        container.removeAllViews()
        container.addView(_binding.root)
        setTitleText("验证码登录")
        setExtraImage(R.mipmap.upperlevel)
        hideKeyboard(_binding.root)
        countDownTimerUtil = CountDownTimerUtil.getInstance()
        val factory = ProductViewModelFactory(NetworkManager(ProductRepository()))
        loginViewModel = ViewModelProvider(this, factory)[LoginViewModel::class.java]
        // Both fields share one check, so the login background updates whenever either text
        // changes.
        TextWatcherUtil.setTextChangedListener(_binding.etPhone) { checkClickable() }
        TextWatcherUtil.setTextChangedListener(_binding.etVerify) { checkClickable() }
        setAgreementTextView()
        _binding.ivClear.setOnClickListener {
            if (_binding.etPhone.text.isNotEmpty()) {
                _binding.etPhone.setText(null)
            } else {
                ToastUtil.showShortToast("已经没有内容了")
            }
        }
        _binding.verify.setOnClickListener {
            val phone = _binding.etPhone.text.toString().trim()
            // A tap during the countdown does nothing, so no second captcha dialog or code request
            // can start.
            if (!isTimerRunning) {
                when {
                    phone.isEmpty() -> ToastUtil.showShortToast("请输入手机号")
                    !LoginHelper.isValidPhoneNumber(phone) -> ToastUtil.showShortToast("请输入正确的手机号")
                    else -> ImgCaptchaDialog(phone, object : ImgCaptchaDialog.OnConfirmListener {
                        override fun onConfirm(input: String) {
                            sendCaptcha(phone, input)
                        }
                    }).show(supportFragmentManager, "ImgCaptchaDialog")
                }
            }
        }
        _binding.tvLogin.setOnClickListener {
            val phone = _binding.etPhone.text.toString().trim()
            val code = _binding.etVerify.text.toString().trim()
            when {
                // The checks run in this order, so an unchecked agreement is reported even when
                // the fields are also empty. Only the first failure is shown.
                !isSelect -> ToastUtil.showShortToast("请阅读并同意协议")
                phone.isEmpty() -> ToastUtil.showShortToast("请输入手机号")
                !LoginHelper.isValidPhoneNumber(phone) -> ToastUtil.showShortToast("请输入正确的手机号")
                code.isEmpty() -> ToastUtil.showShortToast("请输入验证码")
                else -> {
                    val json = JsonObject()
                    json.addProperty("brand", AppUtils.getDeviceInfoString())
                    json.addProperty("code", code)
                    json.addProperty("loginType", 2)
                    json.addProperty("phone", phone)
                    loginViewModel.fetchlogin(json)
                }
            }
        }
        _binding.ivSelect.setOnClickListener {
            isSelect = !isSelect
            _binding.ivSelect.setImageResource(if (isSelect) R.mipmap.ic_selected else R.mipmap.ic_unselected)
        }
        _binding.tvLoginByPassword.setOnClickListener {
            startActivity(Intent(this, LoginPasswordActivity::class.java))
            finish()
        }
        observe()
    }

    /** The typed image captcha is checked first; only then is the SMS code sent. */
    private fun sendCaptcha(phone: String, imageCode: String) {
        // If the image-code check fails, await throws and fetchsendCode is never reached; catch
        // then shows the exception's message.
        scopeNetLife {
            Post<String>("cdUser/checkImageCode") {
                json("phone" to phone, "imageCode" to imageCode)
            }.await()
            loginViewModel.fetchsendCode(phone, "1")
        }.catch {
            ToastUtil.showShortToast(it.message)
        }
    }

    private fun observe() {
        loginViewModel.sendCode.observe(this) {
            // Replies other than 10000 are ignored here, so the button stays enabled for another
            // try.
            if (it.code == 10000) {
                ToastUtil.showShortToast(it.msg)
                startCountDown()
            }
        }
        loginViewModel.logiBean.observe(this) {
            ToastUtil.showShortToast("登录成功")
            // fetchuserinfo runs only after the token, id and phone are written.
            SPUtil.putString(this, "token", it.token)
            SPUtil.putString(this, "id", it.id)
            SPUtil.putString(this, "phone", it.phone)
            loginViewModel.fetchuserinfo()
        }
        loginViewModel.userinfo.observe(this) { userInfo ->
            KV.putUserInfo(userInfo)
            // MainActivity opens only once the user info arrives, and finish removes login from
            // the back stack.
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    private fun startCountDown() {
        isTimerRunning = true
        _binding.verify.isEnabled = false
        // Sixty seconds. The first callback unlocks the button when time runs out, and the second
        // writes each tick's value onto it.
        countDownTimerUtil.init(_binding.verify, 60L, {
            _binding.verify.isEnabled = true
            isTimerRunning = false
        }, {
            _binding.verify.text = it.toString()
        })
        countDownTimerUtil.start()
    }

    private fun checkClickable() {
        // Only the presence of text is checked here; the phone format is checked when login is
        // tapped.
        val filled = _binding.etPhone.text.isNotEmpty() && _binding.etVerify.text.isNotEmpty()
        _binding.tvLogin.background = ContextCompat.getDrawable(
            this, if (filled) R.drawable.rounded_background_my_6 else R.drawable.rounded_background_my_5
        )
    }

    private fun setAgreementTextView() {
        val start = "我已阅读并同意"
        val user = "《用户协议》"
        val and = "与"
        val privacy = "《隐私协议》"
        // Span offsets come from the pieces' lengths. The user link covers 7 to 13 and the privacy
        // link 14 to 20, with the one-character joiner at 13 between them.
        val spannable = SpannableStringBuilder(start + user + and + privacy + "，未注册的手机号验证后将自动注册。")
        spannable.setSpan(agreementSpan(1), start.length, start.length + user.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val privacyStart = start.length + user.length + and.length
        spannable.setSpan(agreementSpan(2), privacyStart, privacyStart + privacy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // LinkMovementMethod makes the spans clickable, and the transparent highlight hides the
        // tap background.
        _binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        _binding.tvAgreement.text = spannable
        _binding.tvAgreement.highlightColor = Color.TRANSPARENT
    }

    /**
     * Each span opens AgreementActivity with its type, 1 or 2, and is drawn in the main color
     * without an underline.
     */
    private fun agreementSpan(type: Int) = object : ClickableSpan() {
        override fun onClick(widget: View) {
            startActivity(Intent(this@LoginActivity, AgreementActivity::class.java).putExtra("type", type))
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ContextCompat.getColor(this@LoginActivity, R.color.main_color)
            ds.isUnderlineText = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the shared timer and the movement method stops callbacks from touching this
        // activity's views after it is gone.
        countDownTimerUtil.clear()
        _binding.tvAgreement.movementMethod = null
    }
}
