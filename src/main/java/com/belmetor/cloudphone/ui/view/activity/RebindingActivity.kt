/*
 * Runs the phone-number rebinding screen, where the user confirms the change with an SMS code.
 * initView puts the inflated layout into the base activity's content frame, builds the view model,
 * registers its observers and wires the buttons. The verify button starts a shared countdown and
 * requests a code for the number shown in textView20, which onResume fills from stored user info.
 * The next button submits the typed code, and the smsCancel observer opens RebindingActivity_1.
 * isTimerRunning is shared by the click handler and the countdown's finish callback.
 */
package com.belmetor.cloudphone.ui.view.activity

import android.content.Intent
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonObject
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.base.BaseActivity
import com.belmetor.cloudphone.data.repository.NetworkManager
import com.belmetor.cloudphone.data.repository.ProductRepository
import com.belmetor.cloudphone.databinding.ActivityRebindingBinding
import com.belmetor.cloudphone.mmkv.KV
import com.belmetor.cloudphone.ui.viewmodel.ProductViewModelFactory
import com.belmetor.cloudphone.ui.viewmodel.RebindingViewModel
import com.belmetor.cloudphone.utils.CountDownTimerUtil
import com.belmetor.cloudphone.utils.TextWatcherUtil
import com.belmetor.cloudphone.utils.ToastUtil

class RebindingActivity : BaseActivity() {
    private lateinit var _binding: ActivityRebindingBinding
    private val binding get() = _binding
    private var isTimerRunning = false
    private lateinit var rebindingViewModel: RebindingViewModel

    override fun getLayoutView(): Int {
        return R.layout.activity_rebinding
    }

    override fun initView() {
        _binding =
            ActivityRebindingBinding.inflate(layoutInflater)
        val rootView =
            findViewById<FrameLayout>(R.id.lay_content)
        // Clearing lay_content first lets the inflated binding replace whatever the base layout
        // placed there.
        rootView.removeAllViews()
        rootView.addView(binding.root)
        setTitleText("手机号换绑")
        setExtraImage(R.mipmap.rebin_1)
        val repository = NetworkManager(ProductRepository())
        val factory =
            ProductViewModelFactory(repository)
        rebindingViewModel = ViewModelProvider(
            this,
            factory
        )[RebindingViewModel::class.java]
        // Observers are registered once here, before any click can start a request.
        observeSpeedData()
        hideKeyboard(binding.root)
        val editText = binding.editText
        // This only changes the next button's look; the click handler still checks the trimmed
        // text itself.
        TextWatcherUtil.setTextChangedListener(editText) { s ->
            val background = if (s.isEmpty()) {
                ContextCompat.getDrawable(
                    this,
                    R.drawable.rounded_background_my_5
                )
            } else {
                ContextCompat.getDrawable(
                    this,
                    R.drawable.rounded_background_my_6
                )
            }
            binding.next.background = background
        }

        binding.verify.setOnClickListener {
            // The guard stops repeated taps during the countdown from restarting the timer or
            // sending another code request.
            if (!isTimerRunning) {
                startCountDown()
            }
        }
        binding.next.setOnClickListener {
            // The text is trimmed, so input that is only spaces counts as empty and shows the
            // toast.
            if (binding.editText.text.toString() .trim().isNotEmpty()) {
                // CountDownTimerUtil is a single shared instance, so this stops the countdown that
                // startCountDown began.
                CountDownTimerUtil.getInstance().cancel()
                val json = JsonObject()
                json.addProperty("code", binding.editText.text.toString().trim())
                rebindingViewModel.fetchsmsCancel(json)
            } else {
                ToastUtil.showShortToast("验证码不能为空")
            }

        }
    }

    private fun startCountDown() {
        // The flag is set before the timer starts and is cleared only in the finish callback.
        isTimerRunning = true
        binding.verify.isEnabled = false
        CountDownTimerUtil.getInstance().apply {
            // The onTick callback writes each tick value into the verify button, replacing its
            // label while the countdown runs.
            init(binding.verify, 60, {
                // 倒计时完成时会调用 onFinish 回调函数，执行相应操作
                binding.verify.isEnabled = true
                isTimerRunning = false
            }, {
                // 每一秒会调用 onTick 回调函数，更新 TextView 显示的时间
                binding.verify.text = it.toString()
            }) }.start()
        // The phone number comes from textView20, which onResume fills.
        rebindingViewModel.fetchsendCode(binding.textView20.text.toString(), "2")
    }

    // Shows the send-code result and, once the code is accepted, moves on to binding the new phone number
    private fun observeSpeedData() {
        rebindingViewModel.sendCode.observe(this) {
            ToastUtil.showShortToast(it.msg.toString())
        }
        rebindingViewModel.smsCancel.observe(this) {
            // Only a response code of 10000 shows the message and navigates; any other code
            // produces no feedback here.
            if (it.code == 10000) {
                ToastUtil.showShortToast(it.msg.toString())
                val intent = Intent(this, RebindingActivity_1::class.java)
                startActivity(intent)
                // Finishing removes this screen, so pressing back does not return to it.
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the shown number follows the stored user info; with no
        // user info stored, the text is set to null.
        binding.textView20.text = KV.getUserInfo()?.phone
    }
}
