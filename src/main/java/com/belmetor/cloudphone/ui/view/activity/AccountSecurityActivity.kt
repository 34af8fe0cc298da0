/*
 * Hosts the account rows inside lay_content and sends each one to its screen. Deleting the account
 * goes through AccountSecurityViewModel. Its cancel result with code 10000 clears the stored user,
 * the token and the local device settings, then closes this screen. onResume re-reads the stored
 * user, so the labels reflect changes made on the screens opened from here.
 */
package com.belmetor.cloudphone.ui.view.activity

import android.content.Intent
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.base.BaseActivity
import com.belmetor.cloudphone.data.repository.NetworkManager
import com.belmetor.cloudphone.data.repository.ProductRepository
import com.belmetor.cloudphone.databinding.ActivityAccountsecBinding
import com.belmetor.cloudphone.mmkv.KV
import com.belmetor.cloudphone.ui.viewmodel.AccountSecurityViewModel
import com.belmetor.cloudphone.ui.viewmodel.ProductViewModelFactory
import com.belmetor.cloudphone.utils.SPUtil
import com.belmetor.cloudphone.utils.ToastUtil

/**
 * Account and security (from the My tab's header): the bound phone (re-bind), the login password
 * (set one, or change it), real-name verification, and deleting the account.
 */
class AccountSecurityActivity : BaseActivity() {
    private lateinit var binding: ActivityAccountsecBinding
    private lateinit var viewModel: AccountSecurityViewModel

    override fun getLayoutView(): Int = R.layout.activity_accountsec

    override fun initView() {
        binding = ActivityAccountsecBinding.inflate(layoutInflater)
        findViewById<FrameLayout>(R.id.lay_content).apply {
            removeAllViews()
            addView(binding.root)
        }
        setTitleText("账号与安全")
        setLayAllBackgroundColor_1(R.color.grey)
        // ProductViewModelFactory builds the view model over a repository-backed NetworkManager.
        // ViewModelProvider keeps one instance across configuration changes of this activity.
        viewModel = ViewModelProvider(this, ProductViewModelFactory(NetworkManager(ProductRepository())))[AccountSecurityViewModel::class.java]
        binding.constraintLayout3.setOnClickListener {
            startActivity(Intent(this, RebindingActivity::class.java))
        }
        binding.layoutPassword.setOnClickListener {
            // The stored user is read at tap time, so a password set in the meantime sends the
            // next tap to the change screen. A missing user counts as having no password.
            val hasPassword = KV.getUserInfo()?.hasPassword == 1
            startActivity(Intent(this, if (hasPassword) ReviseActivity::class.java else PasswordSettingActivity::class.java))
        }
        binding.constraintLayout4.setOnClickListener {
            startActivity(Intent(this, RealNameAuthActivity::class.java))
        }
        binding.constraint5.setOnClickListener {
            // Only the positive button calls viewModel.fetchlogin. The negative button has no
            // listener and just closes the dialog.
            AlertDialog.Builder(this)
                .setTitle("注销账号")
                .setMessage("注销后，账号下的云手机和数据将被清除且无法恢复。确定注销吗？")
                .setPositiveButton("确定注销") { _, _ -> viewModel.fetchlogin() }
                .setNegativeButton("取消", null)
                .show()
        }
        // A deleted account leaves no session behind, as after a password reset.
        viewModel.cancel.observe(this) {
            // The server's msg is shown whatever the code is. Any code other than 10000 leaves the
            // session and this screen as they are.
            ToastUtil.showShortToast(it.msg)
            if (it.code == 10000) {
                KV.putUserInfo(null)
                SPUtil.putString(this, "token", "")
                SPUtil.putString(this, "local_device_order", "")
                // The arrangement setting is reset to "0", not emptied as the token and device
                // order are.
                SPUtil.putString(this, "equipment_arrangement", "0")
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val userInfo = KV.getUserInfo()
        binding.phone.text = userInfo?.phone
        binding.tvSetPassword.text = if (userInfo?.hasPassword == 1) "修改密码" else "设置密码"
        binding.tvRealNameAuth.text = if (userInfo?.isRealName == 1) "已实名" else "未实名"
    }
}
