/*
 * Renders an agent promotion screen whose layout follows a status fetched from
 * cdEnterprise/checkStatus on every resume. The fetched status is stored in agentStatusModel, and
 * agentStatusShow reads it to choose between the apply section and the agent section. For agents
 * it starts two more independent requests: agentHome for level and profit, and promoteData for the
 * current month's figures. Applying needs the agreement toggle selected first; a dialog then
 * collects the input, and after a successful post the status is set to pending locally and the
 * screen is redrawn.
 */
package com.belmetor.cloudphone.ui.view.activity

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import com.drake.net.Post
import com.drake.net.utils.scopeNet
import com.drake.net.utils.scopeNetLife
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.base.BaseActivity
import com.belmetor.cloudphone.cloudphone.interfaces.BaseTitleRightTextViewClickListener
import com.belmetor.cloudphone.databinding.ActivityAgentBinding
import com.belmetor.cloudphone.ex.copyToClipboard
import com.belmetor.cloudphone.http.model.AgentDataModel
import com.belmetor.cloudphone.http.model.AgentHomeDataModel
import com.belmetor.cloudphone.http.model.AgentStatusModel
import com.belmetor.cloudphone.mmkv.KV
import com.belmetor.cloudphone.ui.view.dialog.AgentApplyDialog
import com.belmetor.cloudphone.utils.DateHelper
import com.belmetor.cloudphone.utils.ToastUtil
import kotlin.math.roundToInt

class AgentActivity : BaseActivity(), View.OnClickListener {
    lateinit var binding: ActivityAgentBinding
    /**
     * Holds defaults until the first checkStatus response arrives; that response replaces the
     * whole object rather than merging into it.
     */
    var agentStatusModel = AgentStatusModel()

    override fun getLayoutView() = R.layout.activity_agent
    override fun initView() {
        // The inflated binding replaces whatever lay_content held in the base layout. It must be
        // assigned before any click handler or network callback touches the lateinit property.
        binding = ActivityAgentBinding.inflate(layoutInflater)
        val contentLayout = findViewById<FrameLayout>(R.id.lay_content)
        contentLayout.removeAllViews()
        contentLayout.addView(binding.root)
        setTitleText("推广代理")
        setExtraImage(R.drawable.ic_agent_bg)
        setBaseContentBackgroundColor(0xFFF4F6F9.toInt())
        hideKeyboard(binding.root)

        setTitleRightTextView(true, "代理规则")
        setTitleRightTextViewClickListener(object : BaseTitleRightTextViewClickListener {
            override fun onRightTextViewClicked() {
                val intent = Intent(this@AgentActivity, AgreementActivity::class.java)
                intent.putExtra("type", 7)
                startActivity(intent)
            }
        })
        binding.tvDetailData.setOnClickListener(this)
        binding.tvCopyLink.setOnClickListener(this)
        binding.tvApply.setOnClickListener(this)
        // The image works as a checkbox through its selected state, which tvApply reads before it
        // opens the dialog.
        binding.ivAgreement.setOnClickListener(this)
        binding.tvAgreement.setOnClickListener(this)
        val userInfo = KV.getUserInfo()
        // Without stored user info, tvName keeps its layout text, and the apply request sends that
        // text as the phone.
        if (userInfo != null) {
            val userPhone = userInfo.phone
            binding.tvName.text = userPhone
        }
    }

    override fun onResume() {
        super.onResume()
        // Fetching here instead of once in initView refreshes the screen on return from the
        // agreement, data or apply flows. For an agent, each resume leads to three requests.
        getAgentStatus()
    }

    override fun onClick(v: View) {
        if (v == binding.tvDetailData) {
            startActivity(Intent(this, AgentDataActivity::class.java))
        } else if (v == binding.tvCopyLink) {
            copyToClipboard(binding.tvInviteLink.text.toString(), true)
        } else if (v == binding.ivAgreement) {
            binding.ivAgreement.isSelected = !binding.ivAgreement.isSelected
        } else if (v == binding.tvAgreement) {
            val intent = Intent(this, AgreementActivity::class.java)
            intent.putExtra("type", 8)
            startActivity(intent)
        } else if (v == binding.tvApply) {
            if (!binding.ivAgreement.isSelected) {
                ToastUtil.showShortToast("请阅读并同意《代理协议》")
                return
            }

            val dialog = AgentApplyDialog(this, object : AgentApplyDialog.AgentApplyListener {
                override fun onConfirm(input: String) {
                    // The toast and the status change run only after await returns; a failed post
                    // skips them both.
                    scopeNet {
                        Post<String>("cdEnterprise/apply") {
                            json(
                                "phone" to binding.tvName.text.toString(),
                                "socialAccount" to input,
                            )
                        }.await()
                        ToastUtil.showShortToast("申请成功")
                        // Marks the application as pending locally, so agentStatusShow shows the
                        // disabled pending button without a second checkStatus call.
                        agentStatusModel.applyStatus = 0
                        agentStatusShow()
                    }
                }
            })
            dialog.show()
        }
    }

    private fun getAgentStatus() {
        scopeNetLife {
            val agentStatusData = Post<AgentStatusModel>("cdEnterprise/checkStatus").await()
            agentStatusModel = agentStatusData
            agentStatusShow()
        }
    }
    /**
     * isAgent takes priority over applyStatus. For a non-agent, applyStatus values other than -1,
     * 0 and 2 leave the layout visibility unchanged.
     */
    fun agentStatusShow(){
        val isAgent = agentStatusModel.isAgent
        if (isAgent) {
            binding.layApply.visibility = View.GONE
            binding.layAgent.visibility = View.VISIBLE
            binding.tvId.visibility = View.VISIBLE
            // Only billed == 1 shows the level and data sections; every other value hides them.
            if (agentStatusModel.billed == 1)
            {
                binding.layLevel.visibility = View.VISIBLE
                binding.layAgentData.visibility = View.VISIBLE
            } else
            {
                binding.layLevel.visibility = View.GONE
                binding.layAgentData.visibility = View.GONE
            }
            // The two requests are not ordered; each one writes only its own views.
            getAgentData()
            getPromotionData()
        } else {
            binding.tvId.visibility = View.GONE
            val applyStatus = agentStatusModel.applyStatus
            when (applyStatus) {
                -1 -> {
                    binding.layApply.visibility = View.VISIBLE
                    binding.layAgent.visibility = View.GONE
                }
                0 -> {
                    binding.layApply.visibility = View.VISIBLE
                    binding.layAgent.visibility = View.GONE
                    binding.tvApply.text = "审批中"
                    // Stops further taps while the application is pending; nothing in this class
                    // sets it back to clickable.
                    binding.tvApply.isClickable = false
                }
                2 -> {
                    binding.layApply.visibility = View.VISIBLE
                    binding.layAgent.visibility = View.GONE
                    binding.tvApply.text = "已拒绝"
                    binding.tvApply.isClickable = false
                }
            }
        }
    }

    private fun getAgentData() {
        scopeNetLife {
            val promotionData = Post<AgentHomeDataModel>("cdEnterprise/agentHome").await()
            showAgentData(promotionData)
        }
    }

    fun getPromotionData() {
        // The pair's first value is sent as startTime and its second as endTime.
        val rangeTime=DateHelper.getCurrentMonthRange()
        scopeNetLife {
            val promotionData = Post<AgentDataModel>("cdEnterprise/promoteData") {
                json("startTime" to rangeTime.first,"endTime" to rangeTime.second)
            }.await()

            binding.tvRegisterUser.text = promotionData.registerCount.toString()
            binding.tvRechargeUser.text = promotionData.payCount.toString()
            binding.tvRechargeAmount.text = promotionData.payAmount.toString()
            binding.tvIncome.text = promotionData.profit.toString()
        }
    }

    private fun showAgentData(agentDataModel: AgentHomeDataModel) {
        binding.tvId.text = "ID:" + agentDataModel.eid
        binding.tvLevel.text = "推广等级："
        
        binding.tvAgentLevel.visibility = View.VISIBLE
        // levelMode 1 shows progress toward the next level, and 0 shows the fixed top level. Any
        // other value leaves these texts and the bar as they were.
        if (agentStatusModel.levelMode == 1)
        {
            binding.tvAgentLevel.text = agentDataModel.level
            binding.tvLevelUpdate.text = "距下一等级还需收益再提升" + agentDataModel.nextLevelAmount + "即可升级"
            // The target is current plus the remaining amount. For example, current 30 and
            // nextLevelAmount 90 give 30 of 120, which shows 25%.
            binding.tvCurrentLevelProgress.text = getProgressText(agentDataModel.currentAmount,agentDataModel.currentAmount+agentDataModel.nextLevelAmount)
            binding.progressBar.progress = getProgress(agentDataModel.currentAmount,agentDataModel.currentAmount+agentDataModel.nextLevelAmount)
        }else if (agentStatusModel.levelMode == 0)
        {
            binding.tvAgentLevel.text = "王者"
            binding.tvLevelUpdate.text = "已是最高等级"
            binding.tvCurrentLevelProgress.text = "MAX"
            binding.progressBar.progress= 100
        }

        binding.tvAllIncome.text = agentDataModel.totalProfit.toString()
        binding.tvInviteLink.text = agentDataModel.inviteUrl


    }
    /**
     * A total of zero or less returns 0, which also avoids dividing by zero. Otherwise the ratio
     * is scaled to a percent and rounded; for example, 1 of 3 is 33.33, which rounds to 33.
     */
    fun getProgress(current: Float, total: Float):Int{
        // 计算百分比并四舍五入，coerceIn(0, 100)保证结果范围在0-100之间
        val progressWhole = if (total > 0) (current.toDouble() / total.toDouble() * 100)
            .roundToInt()
            .coerceIn(0, 100) else 0
        return progressWhole

    }


    fun getProgressText(current: Float, total: Float):String{

        // Built from getProgress, so the text and the bar share the same rounding and clamping;
        // for example, 30 of 120 gives "25%".
        return "${getProgress(current, total)}%"
    }
}
