/*
 * Validates the typed phone, asks RebindingViewModel_1 for a code with type "2", and sends the
 * phone and code to fetchchangeBind. The three LiveData observers chain the steps. A 10000
 * sendCode reply locks the send button; a 10000 changeBind reply calls fetchuserinfo. The user
 * that call delivers is written to KV before finish.
 */
package com.belmetor.cloudphone.ui.view.activity

import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonObject
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.base.BaseActivity
import com.belmetor.cloudphone.data.repository.NetworkManager
import com.belmetor.cloudphone.data.repository.ProductRepository
import com.belmetor.cloudphone.databinding.ActivityRebinding1Binding
import com.belmetor.cloudphone.mmkv.KV
import com.belmetor.cloudphone.ui.viewmodel.ProductViewModelFactory
import com.belmetor.cloudphone.ui.viewmodel.RebindingViewModel_1
import com.belmetor.cloudphone.utils.CountDownTimerUtil
import com.belmetor.cloudphone.utils.LoginHelper
import com.belmetor.cloudphone.utils.ToastUtil

/**
 * Step 2 of re-binding the phone (step 1, RebindingActivity, checked a code sent to the old one):
 * a code sent to the new phone binds it, and the refreshed user is stored.
 */
class RebindingActivity_1 : BaseActivity() {
    private lateinit var binding: ActivityRebinding1Binding
    private lateinit var viewModel: RebindingViewModel_1
    /**
     * Guards the send button during the countdown; the timer's finish callback resets it.
     */
    private var isTimerRunning = false

    override fun getLayoutView(): Int = R.layout.activity_rebinding_1

    override fun initView() {
        binding = ActivityRebinding1Binding.inflate(layoutInflater)
        findViewById<FrameLayout>(R.id.lay_content).apply {
            removeAllViews()
            addView(binding.root)
        }
        setTitleText("绑定新手机号")
        setExtraImage(R.mipmap.rebin_1)
        hideKeyboard(binding.root)
        viewModel = ViewModelProvider(this, ProductViewModelFactory(NetworkManager(ProductRepository())))[RebindingViewModel_1::class.java]
        binding.verify.setOnClickListener {
            val phone = binding.etPhone.text.toString().trim()
            if (!isTimerRunning) {
                when {
                    phone.isEmpty() -> ToastUtil.showShortToast("请输入手机号")
                    !LoginHelper.isValidPhoneNumber(phone) -> ToastUtil.showShortToast("请输入正确的手机号")
                    else -> viewModel.fetchsendCode(phone, "2")
                }
            }
        }
        binding.tvSure.setOnClickListener {
            val phone = binding.etPhone.text.toString().trim()
            val code = binding.etVerify.text.toString().trim()
            when {
                // The phone is read again here, so a number edited after the code was sent is the
                // one that gets bound.
                !LoginHelper.isValidPhoneNumber(phone) -> ToastUtil.showShortToast("请输入正确的手机号")
                code.isEmpty() -> ToastUtil.showShortToast("验证码不能为空")
                else -> {
                    val json = JsonObject()
                    json.addProperty("phone", phone)
                    json.addProperty("code", code)
                    viewModel.fetchchangeBind(json)
                }
            }
        }
        viewModel.sendCode.observe(this) {
            if (it.code == 10000) {
                startCountDown()
                ToastUtil.showShortToast(it.msg)
            }
        }
        viewModel.changeBind.observe(this) {
            // The msg is shown for every reply; only 10000 goes on to refresh the user.
            ToastUtil.showShortToast(it.msg)
            if (it.code == 10000) viewModel.fetchuserinfo()
        }
        viewModel.userinfo.observe(this) {
            // Stored before finish, so a screen beneath that reads KV when it resumes sees the new
            // phone.
            KV.putUserInfo(it)
            finish()
        }
    }

    private fun startCountDown() {
        isTimerRunning = true
        binding.verify.isEnabled = false
        // CountDownTimerUtil.getInstance() is also used by login. Here init gets 60 seconds, a
        // finish callback that unlocks the button and a tick callback that writes each value onto
        // it.
        CountDownTimerUtil.getInstance().init(binding.verify, 60, {
            binding.verify.isEnabled = true
            isTimerRunning = false
        }, {
            binding.verify.text = it.toString()
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the timer from getInstance, so its callbacks stop touching this activity's views
        // after destruction.
        CountDownTimerUtil.getInstance().clear()
    }
}
