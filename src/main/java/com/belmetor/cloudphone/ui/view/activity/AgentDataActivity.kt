/*
 * Shows an agent's detailed data screen with two tabs, registered users and recharge orders, each
 * backed by a fragment placed in one shared container and toggled by show/hide. initView puts the
 * view binding into the base layout's content frame, then sets up the fragments, reusing any the
 * fragment manager restored by tag. It shows the current tab and styles the labels, then requests
 * this month's counts and writes them into the tab labels. currentType is the shared state read by
 * the click handlers, showFragment and updateTabStyle.
 */
package com.belmetor.cloudphone.ui.view.activity

import android.graphics.Color
import android.widget.FrameLayout
import android.widget.TextView
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.base.BaseActivity
import com.belmetor.cloudphone.databinding.ActivityAgentDataBinding
import com.belmetor.cloudphone.http.model.AgentDataModel
import com.belmetor.cloudphone.ui.view.fragment.AgentDataRechargeFragment
import com.belmetor.cloudphone.ui.view.fragment.AgentDataRegisterFragment
import com.belmetor.cloudphone.utils.DateHelper

/**
 * description ： 详细数据
 */
class AgentDataActivity : BaseActivity() {
    /**
     * Inflated in initView rather than from getLayoutView, so it must be set before initFragments
     * reads binding.fragment.id and before the network result writes to the labels.
     */
    private lateinit var binding: ActivityAgentDataBinding

    /**
     * Starts as the register tab on every new instance, and the restored fragments are re-shown
     * according to this value.
     */
    private var currentType = TYPE_REGISTER

    private lateinit var rechargeFragment: AgentDataRechargeFragment
    private lateinit var registerFragment: AgentDataRegisterFragment


    companion object {
        private const val TYPE_REGISTER = "register"
        private const val TYPE_RECHARGE = "recharge"
        private const val TAG_REGISTER = "register_data"
        private const val TAG_RECHARGE = "recharge_data"
    }

    override fun getLayoutView(): Int {
        return R.layout.activity_agent_data
    }


    /**
     * 视图初始化
     */
    override fun initView() {
        binding = ActivityAgentDataBinding.inflate(layoutInflater)
        // Replaces whatever the content frame holds with the binding root, so the fragment
        // container is in the view hierarchy before fragments are added to it.
        findViewById<FrameLayout>(R.id.lay_content).apply {
            removeAllViews()
            addView(binding.root)
        }
        setTitleText("详细数据")
        setExtraImage(R.drawable.ic_agent_data_bg)
        setBaseContentBackgroundColor(Color.WHITE)
        // Must run before showFragment, which reads the lateinit fragment fields.
        initFragments()
        showFragment(currentType)//显示当前选中的Fragment
        updateTabStyle()
        binding.tvRegisterData.setOnClickListener {
            // Tapping the tab that is already selected does nothing, so no redundant transaction
            // is committed.
            if (currentType != TYPE_REGISTER) {
                currentType = TYPE_REGISTER
                showFragment(TYPE_REGISTER)
                updateTabStyle()
            }

        }

        binding.tvRechargeData.setOnClickListener {
            if (currentType != TYPE_RECHARGE) {
                currentType = TYPE_RECHARGE
                showFragment(TYPE_RECHARGE)
                updateTabStyle()
            }
        }
        //获取推广数据
        getAgentData(DateHelper.getCurrentMonthRange())

    }

    /**
     * 获取推广数据
     *
     */
    fun getAgentData(rangeTime: Pair<String, String>) {
        // The labels change only after await returns, so they keep their layout text until the
        // response arrives.
        scopeNetLife {
            val ret =
                Post<AgentDataModel>("cdEnterprise/promoteData") {
                    json(
                        "startTime" to rangeTime.first,
                        "endTime" to rangeTime.second
                    )
                }.await()
            // For example, a registerCount of 12 gives the label "注册用户(12)".
            binding.tvRegisterData.text = "注册用户(${ret.registerCount})"
            binding.tvRechargeData.text = "充值订单(${ret.orderCount})"
        }
    }


    /**
     * 初始化所有Fragment
     */
    private fun initFragments() {
        // After the activity is recreated, the fragment manager may already hold fragments under
        // these tags. Reusing them keeps duplicates from stacking in the container.
        registerFragment = (supportFragmentManager.findFragmentByTag(TAG_REGISTER)
                as? AgentDataRegisterFragment) ?: AgentDataRegisterFragment()
        rechargeFragment = (supportFragmentManager.findFragmentByTag(TAG_RECHARGE)
                as? AgentDataRechargeFragment) ?: AgentDataRechargeFragment()
        // A freshly constructed fragment reports false here, so these flags tell restored
        // fragments from new ones.
        val isRegisterAdded = registerFragment.isAdded
        val isRechargeAdded = rechargeFragment.isAdded


        //如果都未添加，添加所有Fragment
        if (!isRegisterAdded && !isRechargeAdded) {
            supportFragmentManager.beginTransaction()
                .add(binding.fragment.id, registerFragment, TAG_REGISTER)
                .add(binding.fragment.id, rechargeFragment, TAG_RECHARGE)
                .commit()
        } else if (!isRegisterAdded) {
            // 如果注册Fragment未添加，只添加并隐藏
            supportFragmentManager.beginTransaction()
                .add(binding.fragment.id, registerFragment, TAG_REGISTER)
                .hide(rechargeFragment)
                .commit()
        } else if (!isRechargeAdded) {
            supportFragmentManager.beginTransaction()
                .add(binding.fragment.id, rechargeFragment, TAG_RECHARGE)
                .hide(registerFragment)
                .commit()
        }
    }


    /**
     * 显示指定的Fragment
     */
    private fun showFragment(type: String) {
        // One transaction both shows the target and hides the other, so the two fragments never
        // switch visibility separately.
        supportFragmentManager.beginTransaction().apply {
            when (type) {
                TYPE_REGISTER -> {
                    show(registerFragment)
                    hide(rechargeFragment)
                }

                TYPE_RECHARGE -> {
                    show(rechargeFragment)
                    hide(registerFragment)
                }
            }
            commitNowAllowingStateLoss() // 关键：立即提交而不是commit
        }
    }


    /**
     * 更新Tab样式
     */
    private fun updateTabStyle() {
        // 设置selected状态
        binding.tvRegisterData.setTabStyle(currentType == TYPE_REGISTER)
        // Both labels are derived from currentType, so exactly one is marked selected.
        binding.tvRechargeData.setTabStyle(currentType == TYPE_RECHARGE)
    }

    /**
     * Only toggles the view's selected state; any visual change comes from the label's own
     * resources.
     */
    private fun TextView.setTabStyle(isSelected: Boolean) {
        this.isSelected = isSelected
    }

}
