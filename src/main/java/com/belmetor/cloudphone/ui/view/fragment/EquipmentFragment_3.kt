/*
 * Shows a free-trial claim panel and a scrolling system message, driven by LiveData from
 * EquipmentViewModel. initView builds the binding and view model, then registers the observers and
 * click handlers. onResume requests eligibility and the message again, and reloads the cached user
 * from SPUtil. A claim click starts the request and opens a loading dialog. On success the
 * fragment waits three seconds, fetches the user, stores it, re-checks eligibility and closes the
 * dialog.
 */
package com.belmetor.cloudphone.ui.view.fragment

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.sq.sdk.cloudgame.Log
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.base.BaseFragment
import com.belmetor.cloudphone.data.model.UserinfoBean
import com.belmetor.cloudphone.data.repository.NetworkManager
import com.belmetor.cloudphone.data.repository.ProductRepository
import com.belmetor.cloudphone.databinding.FragmentEquipent4Binding
import com.belmetor.cloudphone.ui.view.activity.VipActviity
import com.belmetor.cloudphone.ui.view.dialog.pop.LoadingDialog
import com.belmetor.cloudphone.ui.viewmodel.EquipmentViewModel
import com.belmetor.cloudphone.ui.viewmodel.ProductViewModelFactory
import com.belmetor.cloudphone.utils.LoginTypeUtils
import com.belmetor.cloudphone.utils.SPUtil
import com.belmetor.cloudphone.utils.ToastUtil

class EquipmentFragment_3 : BaseFragment() {
    /**
     * Set by the eligibility observer: true when eligible, false when ineligible and logged out.
     * The ineligible, logged-in case leaves it unchanged.
     */
    private var claimConditions: Boolean = false//是否达到领取条件

    private lateinit var equipmentViewModel: EquipmentViewModel//viewmodel
    private lateinit var _binding: FragmentEquipent4Binding
    /**
     * Created only in the claim click handler, yet the claim-result and user-info observers
     * dismiss it, so they rely on a claim having been started first.
     */
    private lateinit var loadingDialog: LoadingDialog//loading

    /**
     * Reloaded from SPUtil on every resume. A null value means logged out, both for the click
     * handlers and for the eligibility observer.
     */
    private var userinfo:UserinfoBean? =null//用户信息



    override fun initView(rootView: View) {
        _binding = FragmentEquipent4Binding.bind(rootView)
        // 初始化ViewModel（通过工厂创建）
        val factory = ProductViewModelFactory(NetworkManager(ProductRepository()))
        equipmentViewModel = ViewModelProvider(this, factory)[EquipmentViewModel::class.java]
        icon(false)
        observeSpeedData()
        initClickListener()
        _binding.laba.laba.isSelected = true
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so eligibility and the message refresh each time the fragment
        // returns to the foreground, for example after login.
        equipmentViewModel.fetchIsShowFreeGetBean()
        equipmentViewModel.fetchTempMessage()
        userinfo = SPUtil.getObject(requireContext(),"userinfo") as UserinfoBean?

    }

    override fun getLayoutView(): Int {
        return R.layout.fragment_equipent_4
    }

    /**
     * 观察数据
     */
    private fun observeSpeedData() {
        //是否已经达到领取条件
        equipmentViewModel.isShowFreeGetBean.observe(viewLifecycleOwner) {
            // When eligible, the claim view is shown and the default image hidden, whatever the
            // login state.
            if (it.showProfitFlag){
                Log.e("home","满足试用条件")
                _binding.includeTryout.root.visibility = View.VISIBLE
                _binding.includeTryout.ConTryout.visibility = View.VISIBLE
                _binding.includeTryout.CnoDefault.visibility = View.GONE
                claimConditions = true
            }else{
                // Ineligible and logged in changes no view, so whichever panel was already visible
                // stays.
                if (userinfo!=null){
                    Log.e("home","不满足试用条件且登录了,展示设备列表")
                }else{
                    Log.e("home","不满足试用条件且未登录")
                    _binding.includeTryout.ConTryout.visibility = View.GONE
                    _binding.includeTryout.CnoDefault.visibility = View.VISIBLE
                    claimConditions = false
                }
            }
        }

        //领取试用设备
        equipmentViewModel.freeGetBean.observe(viewLifecycleOwner) {
            // Only code 10000 schedules the user refresh, and the loading dialog stays open until
            // the user-info observer closes it. Any other code closes the dialog at once and shows
            // the server's msg.
            if (it.code==10000){
                // 延迟 3 秒后执行
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    equipmentViewModel.fetchuserinfo()
                }, 3000)
            }else{
                loadingDialog.dismiss()
                ToastUtil.showShortToast(it.msg)
            }
        }

        //获取用户信息
        equipmentViewModel.userinfo.observe(viewLifecycleOwner) {
            // Storing the fresh user and then re-fetching eligibility redraws the panel with the
            // state after the claim.
            SPUtil.setObject(requireContext(),"userinfo",it)
            equipmentViewModel.fetchIsShowFreeGetBean()
            loadingDialog.dismiss()
        }

        //系统滚动消息
        equipmentViewModel.tempMessage.observe(viewLifecycleOwner){
            if (it.contentStr.isNotEmpty()){
                _binding.laba.root.visibility = View.VISIBLE
                // A message under 30 characters is shown twice back to back, so a 12-character
                // text becomes 24 characters of scrolling text.
                if (it.contentStr.length <30){
                    _binding.laba.laba.text = it.contentStr +it.contentStr
                }else{
                    _binding.laba.laba.text = it.contentStr
                }
            }else{
                _binding.laba.root.visibility = View.GONE
            }
        }

    }

    /**
     * 点击监听
     */
    private fun initClickListener() {
        // When logged in, this fires the claim and opens the loading dialog the result observers
        // close. When logged out, it starts the login flow instead.
        _binding.includeTryout.imageView23.setOnClickListener {
            if (userinfo!=null){//已经登录
                Log.e("home","触发领取试用")
                equipmentViewModel.fetchfreeGet()
                loadingDialog = LoadingDialog.show(requireContext(), "领取中", "")
                loadingDialog.show()
            }else{//未登录
                LoginTypeUtils.getInstance().login(requireContext())
            }
        }
        // Sends logged-in users to the VIP screen and everyone else to login.
        _binding.includeTryout.imageView48.setOnClickListener {
            if (userinfo!=null){//已经登录
                Log.e("home","触发默认图")
                //跳转到VIP页面
                startActivity(Intent(requireContext(),VipActviity::class.java))
            }else{//未登录
                LoginTypeUtils.getInstance().login(requireContext())
            }
        }
    }
}
