/*
 * Lets a user reset their password by requesting a verification code and submitting it with a new
 * password. initView chooses between two modes based on whether a stored token exists. Without a
 * token, the phone field is shown and its input is validated. With a token, the phone number comes
 * from the cached user info. sendCaptcha requests a code and, once the request returns, starts a
 * countdown that blocks further requests through isTimerRunning. setPassword posts the reset,
 * wipes the stored session and starts login. Text watchers keep the confirm button's clickability
 * and background in step with the fields.
 */
package com.belmetor.cloudphone.ui.view.activity

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.drake.net.Get
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.base.BaseActivity
import com.belmetor.cloudphone.data.model.UserInfoModel
import com.belmetor.cloudphone.databinding.ActivityRetrievePasswordBinding
import com.belmetor.cloudphone.mmkv.KV
import com.belmetor.cloudphone.utils.CountDownTimerUtil
import com.belmetor.cloudphone.utils.LoginHelper
import com.belmetor.cloudphone.utils.LoginTypeUtils
import com.belmetor.cloudphone.utils.PasswordToggleUtils
import com.belmetor.cloudphone.utils.SPUtil
import com.belmetor.cloudphone.utils.TextWatcherUtil
import com.belmetor.cloudphone.utils.ToastUtil

class PasswordRetrieveActivity : BaseActivity() {
    /**
     * Assigned at the start of initView; every listener and helper below reads views through it,
     * so it must be set before any of them run.
     */
    private  lateinit var _binding: ActivityRetrievePasswordBinding
    private lateinit var countDownTimerUtil: CountDownTimerUtil
    /**
     * Set true in startCountDown and back to false only in the countdown's finish callback, so
     * code requests are ignored for the whole countdown.
     */
    private var isTimerRunning = false

    override fun getLayoutView(): Int {
        return R.layout.activity_retrieve_password
    }

    override fun initView() {
        _binding = ActivityRetrievePasswordBinding.inflate(layoutInflater)
        // Swaps this screen's inflated view into the base layout's content frame; clearing it
        // first leaves only this binding's root inside.
        val contentLayout: FrameLayout = findViewById(R.id.lay_content)
        contentLayout.removeAllViews()
        contentLayout.addView(_binding.root)
        setTitleText("重置密码")
        setExtraImage(R.mipmap.rebin_1)
        hideKeyboard(_binding.root)
        countDownTimerUtil = CountDownTimerUtil.getInstance()
        // Defaults to an empty string, so a missing token and an empty one both select the
        // phone-entry mode.
        val token =  SPUtil.getString(this,"token","")
        // Without a token the phone number has to be entered; otherwise the stored user's phone is used
        if (token.isNullOrEmpty()){
            _binding.etPhone.visibility= View.VISIBLE
            _binding.ivClear.visibility= View.VISIBLE
            _binding.verify.setOnClickListener {
                val phone  = _binding.etPhone.text.toString().trim()
                // Clicks during a running countdown are dropped without a message.
                if (!isTimerRunning) {
                    when {
                        phone.isEmpty() -> ToastUtil.showShortToast("请输入手机号")
                        !LoginHelper.isValidPhoneNumber(phone) -> ToastUtil.showShortToast("请输入正确的手机号")
                        else -> {
                            sendCaptcha(_binding.etPhone.text.toString().trim())
                        }
                    }
                }
            }
            _binding.tvSure.setOnClickListener {
                val phone  = _binding.etPhone.text.toString().trim()
                val etVerify  = _binding.etVerify.text.toString().trim()
                val etPassword = _binding.etPassword.text.toString().trim()
                when{
                    TextUtils.isEmpty(phone) -> ToastUtil.showShortToast("请先输入手机号")
                    !LoginHelper.isValidPhoneNumber(phone) -> ToastUtil.showShortToast("请输入正确的手机号")
                    TextUtils.isEmpty(etVerify) -> ToastUtil.showShortToast("请输入验证码")
                    TextUtils.isEmpty(etPassword) -> ToastUtil.showShortToast("请输入新密码")
                    else -> { setPassword(phone)}
                }

            }
        }else{
            // May be null, in which case both the code request and the reset are sent with a null
            // phone.
            val info: UserInfoModel? = KV.getUserInfo()
            _binding.etPhone.visibility = View.GONE
            _binding.ivClear.visibility = View.GONE
            _binding.verify.setOnClickListener {
                if (!isTimerRunning) {
                    sendCaptcha(info?.phone)
                }
            }
            _binding.tvSure.setOnClickListener {
                when {
                    _binding.etVerify.text.isEmpty() -> ToastUtil.showShortToast("请输入验证码")
                    _binding.etPassword.text.isEmpty() -> ToastUtil.showShortToast("请输入新密码")
                    else -> setPassword(info?.phone)
                }
            }
        }
         TextWatcherUtil.setTextChangedListener(_binding.etPhone) {checkClickable()}
         TextWatcherUtil.setTextChangedListener(_binding.etVerify) {checkClickable()}
         TextWatcherUtil.setTextChangedListener(_binding.etPassword) {checkClickable()}
        setPasswordVisibilityToggle(_binding.etPassword,_binding.ivPasswordVisibility, R.mipmap.update_3, R.mipmap.update_2)
        _binding.ivClear.setOnClickListener {
            if (_binding.etPhone.text.isNotEmpty()){ _binding.etPhone.setText(null) }else{ ToastUtil.showShortToast("已经没有内容了")}
        }
    }

    private fun sendCaptcha(phone:String?){
        // The request is tied to this activity's lifecycle, and startCountDown runs only after
        // await returns without throwing.
        scopeNetLife { Get<String>("cdUser/sendCode"){
            param("phone",phone)
            param("captchaType",3) }.await()
            startCountDown()
        }
    }

    private fun setPassword(phone:String?){
        val verify: String=_binding.etVerify.text.toString().trim()
        val password: String=_binding.etPassword.text.toString().trim()
        scopeNetLife { Post<String>("cdUser/password/reset"){
            // The same value goes into both password and confirmPassword, because the screen has a
            // single password field.
            json("phone" to phone, "captcha" to verify, "password" to password, "confirmPassword" to password)
        }.await()
            ToastUtil.showShortToast("密码设置成功")
            // Clears the cached user, token, device order and arrangement flag before opening
            // login, so the user must sign in again with the new password.
            KV.putUserInfo(null)
            SPUtil.putString(this@PasswordRetrieveActivity,"token","")
            SPUtil.putString(this@PasswordRetrieveActivity, "local_device_order","")
            SPUtil.putString(this@PasswordRetrieveActivity, "equipment_arrangement","0")
            LoginTypeUtils.getInstance().login(this@PasswordRetrieveActivity)
            finish()
        }
    }

    private fun startCountDown() {
        isTimerRunning = true
        // Disabled here and re-enabled only in the finish callback, which mirrors the
        // isTimerRunning guard.
        _binding.verify.isEnabled = false
        // Runs the countdown with 60 on the verify button; the first lambda handles finishing and
        // the second handles each tick.
        countDownTimerUtil.init(_binding.verify, 60L, {
            _binding.verify.isEnabled = true
            isTimerRunning = false
        }, {
            // Each tick writes the current value into the button's text.
            _binding.verify.text = it.toString()
        })
        countDownTimerUtil.start()
    }

    private fun setPasswordVisibilityToggle( editText: EditText, imageView: ImageView,showIconRes: Int, hideIconRes: Int) {
        PasswordToggleUtils.setPasswordVisibilityToggle(editText,imageView,showIconRes,hideIconRes) }

    private fun checkClickable(){
        // A hidden phone field always counts as valid. For example, in token mode etPhone is GONE,
        // so isPhoneValid is true whatever its text contains.
        val isPhoneValid = !(_binding.etPhone.visibility==View.VISIBLE && _binding.etPhone.text.isEmpty())
        val isClickable  = isPhoneValid &&_binding.etVerify.text.isNotEmpty() && _binding.etPassword.text.isNotEmpty()
        _binding.tvSure.isClickable = isClickable
        // The background is picked by the same flag so the button's look matches its clickability.
        val drawable = ContextCompat.getDrawable(this, if (isClickable) R.drawable.rounded_background_my_6 else R.drawable.rounded_background_my_5)
        _binding.tvSure.background = drawable
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the countdown started in startCountDown when the activity is destroyed.
        countDownTimerUtil.clear()
    }
}
