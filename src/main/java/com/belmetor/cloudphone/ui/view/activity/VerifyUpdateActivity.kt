package com.belmetor.cloudphone.ui.view.activity

import android.widget.FrameLayout
import com.drake.net.Get
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.base.BaseActivity
import com.belmetor.cloudphone.databinding.ActivityVerifyupdateBinding
import com.belmetor.cloudphone.mmkv.KV
import com.belmetor.cloudphone.utils.CountDownTimerUtil
import com.belmetor.cloudphone.utils.PasswordToggleUtils
import com.belmetor.cloudphone.utils.ToastUtil

/**
 * Change the login password with an SMS code sent to the account's phone (a row of ReviseActivity).
 */
class VerifyUpdateActivity : BaseActivity() {
    private lateinit var binding: ActivityVerifyupdateBinding
    private lateinit var countDownTimerUtil: CountDownTimerUtil

    override fun getLayoutView(): Int = R.layout.activity_verifyupdate

    override fun initView() {
        binding = ActivityVerifyupdateBinding.inflate(layoutInflater)
        findViewById<FrameLayout>(R.id.lay_content).apply {
            removeAllViews()
            addView(binding.root)
        }
        setTitleText("验证码修改")
        setExtraImage(R.mipmap.rebin_1)
        hideKeyboard(binding.root)
        countDownTimerUtil = CountDownTimerUtil.getInstance()
        val phone = KV.userInfo?.phone
        binding.phone.text = phone
        PasswordToggleUtils.setPasswordVisibilityToggle(binding.etPassword, binding.ivPasswordVisibility, R.mipmap.update_3, R.mipmap.update_2)
        binding.tvVerify.setOnClickListener {
            scopeNetLife {
                Get<String>("cdUser/sendCode") {
                    param("phone", phone)
                    param("captchaType", 3)
                }.await()
                startCountDown()
            }
        }
        binding.tvSure.setOnClickListener {
            val code = binding.etVerify.text.toString().trim()
            val password = binding.etPassword.text.toString().trim()
            when {
                code.isEmpty() -> ToastUtil.showShortToast("请输入验证码")
                password.isEmpty() -> ToastUtil.showShortToast("请输入新密码")
                else -> scopeNetLife {
                    Post<String>("cdUser/password/reset") {
                        json("phone" to phone, "captcha" to code, "password" to password, "confirmPassword" to password)
                    }.await()
                    ToastUtil.showShortToast("密码修改成功")
                    finish()
                }.catch {
                    ToastUtil.showShortToast(it.message)
                }
            }
        }
    }

    private fun startCountDown() {
        binding.tvVerify.isEnabled = false
        countDownTimerUtil.init(binding.tvVerify, 60, {
            binding.tvVerify.isEnabled = true
        }, {
            binding.tvVerify.text = it.toString()
        })
        countDownTimerUtil.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimerUtil.clear()
    }
}
