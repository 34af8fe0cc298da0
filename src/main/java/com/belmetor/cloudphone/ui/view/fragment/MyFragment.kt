package com.belmetor.cloudphone.ui.view.fragment

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.base.BaseFragment
import com.belmetor.cloudphone.data.repository.NetworkManager
import com.belmetor.cloudphone.data.repository.ProductRepository
import com.belmetor.cloudphone.databinding.FragmentMyTishenBinding
import com.belmetor.cloudphone.mmkv.KV
import com.belmetor.cloudphone.ui.view.activity.AboutActivity
import com.belmetor.cloudphone.ui.view.activity.AccountSecurityActivity
import com.belmetor.cloudphone.ui.view.activity.AgentActivity
import com.belmetor.cloudphone.ui.view.activity.AuthorizationActivity
import com.belmetor.cloudphone.ui.view.activity.DeviceManagerActivity
import com.belmetor.cloudphone.ui.view.activity.ExchangeActivity
import com.belmetor.cloudphone.ui.view.activity.HelpActivity
import com.belmetor.cloudphone.ui.view.activity.MyRenewalActivity
import com.belmetor.cloudphone.ui.view.activity.OrdersActivity
import com.belmetor.cloudphone.ui.view.activity.TransferActivity
import com.belmetor.cloudphone.ui.viewmodel.MyFragmentViewModel
import com.belmetor.cloudphone.ui.viewmodel.ProductViewModelFactory
import com.belmetor.cloudphone.utils.LoginTypeUtils

/**
 * The "My" tab: the account header (account security) and the links to orders, renewals, help,
 * sharing, batch management, exchange codes, transfer, the agent programme and About. Every link
 * but About needs a logged-in user; without one it starts the login.
 */
class MyFragment : BaseFragment() {
    private lateinit var binding: FragmentMyTishenBinding

    override fun getLayoutView(): Int = R.layout.fragment_my_tishen

    override fun initView(rootView: View) {
        binding = FragmentMyTishenBinding.bind(rootView)
        title(true)
        val viewModel = ViewModelProvider(this, ProductViewModelFactory(NetworkManager(ProductRepository())))[MyFragmentViewModel::class.java]
        LoginTypeUtils.getInstance().setViewModel(viewModel)

        binding.mub.opens(AccountSecurityActivity::class.java)
        binding.func4.setOnClickListener { startActivity(Intent(requireContext(), AboutActivity::class.java)) }
        binding.func1.opens(OrdersActivity::class.java)
        binding.func2.opens(MyRenewalActivity::class.java)
        binding.func3.opens(HelpActivity::class.java)
        binding.llAuthorization.opens(AuthorizationActivity::class.java)
        binding.llBatch.opens(DeviceManagerActivity::class.java)
        binding.llExchange.opens(ExchangeActivity::class.java)
        binding.llTransfer.opens(TransferActivity::class.java)
        binding.layPromote.opens(AgentActivity::class.java)
        binding.tvPromoteTitle.text = "推广赚收益"
        binding.tvPromoteContent1.text = "邀请好友购买云手机"
        binding.tvPromoteContent2.text = "获得推广奖励"
    }

    override fun onResume() {
        super.onResume()
        showUser()
    }

    private fun showUser() {
        val user = KV.getUserInfo()
        binding.mub.text = user?.phone ?: "点击登录"
        binding.textView5.text = if (user == null) "" else "ID：${user.id}"
        binding.textView7.text = when {
            user == null -> "登录后管理您的云手机"
            user.isRealName == 1 -> "已实名"
            else -> "未实名"
        }
    }

    private fun View.opens(activity: Class<*>) = setOnClickListener {
        if (KV.getUserInfo() == null) {
            LoginTypeUtils.getInstance().login(requireContext())
        } else {
            startActivity(Intent(requireContext(), activity))
        }
    }
}
