package com.belmetor.cloudphone.ui.view.activity

import android.widget.FrameLayout
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.base.BaseActivity
import com.belmetor.cloudphone.databinding.ActivityUpdateBinding
import com.belmetor.cloudphone.mmkv.KV
import com.belmetor.cloudphone.utils.ToastUtil

/**
 * Change the login password with the current one (a row of ReviseActivity).
 */
class UpdateActivity : BaseActivity() {
    private lateinit var binding: ActivityUpdateBinding

    override fun getLayoutView(): Int = R.layout.activity_update

    override fun initView() {
        binding = ActivityUpdateBinding.inflate(layoutInflater)
        findViewById<FrameLayout>(R.id.lay_content).apply {
            removeAllViews()
            addView(binding.root)
        }
        setTitleText("原密码修改")
        setExtraImage(R.mipmap.rebin_1)
        hideKeyboard(binding.root)
        binding.tvSure.setOnClickListener {
            val oldPassword = binding.editText1.text.toString().trim()
            val password = binding.editText2.text.toString().trim()
            val confirmPassword = binding.editText3.text.toString().trim()
            when {
                oldPassword.isEmpty() -> ToastUtil.showShortToast("请输入原密码")
                password.isEmpty() -> ToastUtil.showShortToast("请输入新密码")
                password != confirmPassword -> ToastUtil.showShortToast("两次输入的密码不一致")
                else -> setPassword(oldPassword, password)
            }
        }
    }

    private fun setPassword(oldPassword: String, password: String) {
        scopeNetLife {
            Post<String>("cdUser/password/reset") {
                json(
                    "phone" to KV.userInfo?.phone,
                    "oldPassword" to oldPassword,
                    "password" to password,
                    "confirmPassword" to password
                )
            }.await()
            ToastUtil.showShortToast("密码修改成功")
            finish()
        }.catch {
            ToastUtil.showShortToast(it.message)
        }
    }
}
