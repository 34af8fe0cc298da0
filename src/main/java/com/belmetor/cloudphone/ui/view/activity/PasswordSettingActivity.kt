/*
 * Lets a user set an account password by confirming a code sent to the phone number stored in KV.
 * initView places the binding in the base layout and wires the listeners. The verify button
 * requests a code and then starts a 60-step countdown on itself. Edits to either field restyle the
 * confirm button, which posts the reset. On success the cached user info is flagged and saved back
 * before the screen closes.
 */
package com.belmetor.cloudphone.ui.view.activity

import android.graphics.drawable.Drawable
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.drake.net.Get
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.base.BaseActivity
import com.belmetor.cloudphone.databinding.ActivitySetPasswordBinding
import com.belmetor.cloudphone.mmkv.KV
import com.belmetor.cloudphone.utils.CountDownTimerUtil
import com.belmetor.cloudphone.utils.PasswordToggleUtils
import com.belmetor.cloudphone.utils.TextWatcherUtil
import com.belmetor.cloudphone.utils.ToastUtil

class PasswordSettingActivity : BaseActivity() {
    private var isTimerRunning = false
    private lateinit var binding: ActivitySetPasswordBinding
    private lateinit var countDownTimerUtil: CountDownTimerUtil

    override fun getLayoutView(): Int {
        return R.layout.activity_set_password
    }

    override fun initView() {
        // The base class supplies the layout from getLayoutView, so the binding is inflated
        // separately and its root replaces the children of lay_content.
        binding = ActivitySetPasswordBinding.inflate(layoutInflater)
        val layContent = findViewById<FrameLayout>(R.id.lay_content)
        layContent.run {
            removeAllViews()
            addView(binding.root)
        }
        setTitleText("设置密码")
        setExtraImage(R.mipmap.rebin_1)
        hideKeyboard(binding.root)
        // Both startCountDown and onDestroy read this lateinit field, so it must be assigned here
        // before either runs.
        countDownTimerUtil = CountDownTimerUtil.getInstance()
        TextWatcherUtil.setTextChangedListener(binding.etVerify) {
            checkClickable()
        }
        TextWatcherUtil.setTextChangedListener(binding.etPassword){
            checkClickable()
        }
        PasswordToggleUtils.setPasswordVisibilityToggle(binding.etPassword, binding.ivPasswordVisibility,R.mipmap.update_3,R.mipmap.update_2)
        binding.tvVerify.setOnClickListener {
            sendCaptcha()
        }
        binding.tvSure.setOnClickListener {
            setPassword()
        }
    }

    private fun sendCaptcha() {
        val userInfo = KV.userInfo
        // scopeNetLife ties the request to this activity's lifecycle. startCountDown runs only
        // after await returns without throwing, so a failed request leaves the verify button
        // enabled.
        scopeNetLife {
            Get<String>("cdUser/sendCode"){
                param("phone",userInfo?.phone)
                param("captchaType",3)
            }.await()
            startCountDown()
        }
    }

    private fun setPassword() {
        val userInfo = KV.userInfo
        val code = binding.etVerify.text.toString().trim()
        val password = binding.etPassword.text.toString().trim()
        // The check uses trimmed text. A password of three spaces is rejected here, although
        // checkClickable, which reads the untrimmed text, may already show the active background.
        if (code.isEmpty() || password.isEmpty()) {
            ToastUtil.showShortToast("请输入验证码和密码")
            return
        }
        scopeNetLife {
            Post<String>("cdUser/password/reset") {
                json(
                    "phone" to userInfo?.phone,
                    "captcha" to code,
                    "password" to password,
                    "confirmPassword" to password
                )
            }.await()
            // This runs only after the reset call succeeds. When userInfo is null, the safe call
            // skips the flag and putUserInfo receives null.
            userInfo?.hasPassword = 1
            KV.putUserInfo(userInfo)
            ToastUtil.showShortToast("密码设置成功")
            finish()
        }
    }

    private fun startCountDown() {
        isTimerRunning = true
        // The button is disabled until the first callback re-enables it, so taps during the
        // countdown cannot request another code.
        binding.tvVerify.isEnabled = false
        countDownTimerUtil.init(
            binding.tvVerify, 60, {
                binding.tvVerify.isEnabled = true
                isTimerRunning = false
            },
            { progress ->
                binding.tvVerify.text = progress.toString()
            })
        countDownTimerUtil.start()

    }


    private fun checkClickable() {
        val verifyCode = binding.etVerify.text
        // The active background (my_6) appears only when both fields are non-empty. The click
        // listener is never removed, so setPassword's own check is the real guard.
        val background: Drawable? = if (verifyCode.isEmpty()) {
            ContextCompat.getDrawable(this, R.drawable.rounded_background_my_5)
        } else {
            val pass = binding.etPassword.text
            if (pass.isEmpty()) {
                ContextCompat.getDrawable(this, R.drawable.rounded_background_my_5)
            } else {
                ContextCompat.getDrawable(this,R.drawable.rounded_background_my_6)
            }
        }
        binding.tvSure.background = background
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimerUtil.clear()
    }

}
