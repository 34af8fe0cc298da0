/*
 * Shows an agent's recharge orders for one month in a paged two-way scrolling table, along with
 * that month's totals. initView sets the current month's range, registers the paging handler and
 * starts it, and links the header and row scroll views. rangeTime is shared state: the month
 * picker replaces it, then reloads both the list and the totals, and each reads it when it sends.
 * Showing the fragment again after it was hidden repeats both loads.
 */
package com.belmetor.cloudphone.ui.view.fragment

import android.view.View
import android.widget.TextView
import com.drake.brv.utils.addType
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import kotlinx.coroutines.CancellationException
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.base.BaseFragment
import com.belmetor.cloudphone.databinding.FragmentAgentDataRechargeBinding
import com.belmetor.cloudphone.databinding.ItemAgentDataRechargeBinding
import com.belmetor.cloudphone.http.model.AgentDataModel
import com.belmetor.cloudphone.http.model.AgentRechageModel
import com.belmetor.cloudphone.ui.view.activity.AgentDataActivity
import com.belmetor.cloudphone.utils.DateHelper
import timber.log.Timber
import java.util.Calendar

class AgentDataRechargeFragment : BaseFragment() {

    lateinit var binding: FragmentAgentDataRechargeBinding

    /**
     * Start and end strings sent with every request; empty until initView fills them, and read at
     * send time, so a new value only affects later requests.
     */
    var rangeTime = Pair("", "")

    override fun initView(rootView: View) {
        binding = FragmentAgentDataRechargeBinding.bind(rootView)
        icon(false)
        title(true)
        image(false)
        background("#00000000")
        // Must be set before getRechargeOrder, because autoRefresh sends the first page right away
        // using this range.
        rangeTime = DateHelper.getCurrentMonthRange()
        getRechargeOrder()

        binding.tvTimeFilter.setOnClickListener {
            monthSelect()
        }

        initAdapter()
        // Each listener copies its horizontal offset to the other view, so the column headers stay
        // over the matching row cells.
        binding.headerScroll.setOnScrollChangeListener { _, _, _, _, _ ->
            binding.contentScroll.scrollTo(binding.headerScroll.scrollX, 0)
        }
        binding.contentScroll.setOnScrollChangeListener { _, _, _, _, _ ->
            binding.headerScroll.scrollTo(binding.contentScroll.scrollX, 0)
        }

    }

    override fun getLayoutView(): Int {
        return R.layout.fragment_agent_data_recharge
    }

    private fun initAdapter() {
        binding.contentRecycler.linear().setup {
            addType<AgentRechageModel.Record>(R.layout.item_agent_data_recharge)
            onBind {
                val binding = getBinding<ItemAgentDataRechargeBinding>()
                val model = getModel<AgentRechageModel.Record>()
                // Rows alternate colours by position: even rows get the first colour, odd rows the
                // second.
                if (modelPosition % 2 == 0) {
                    binding.item.setBackgroundColor(0xFFF4F6F9.toInt())
                } else {
                    binding.item.setBackgroundColor(0xFFE1EFFC.toInt())
                }
                binding.tvPhoneNumber.text = model.phone
                binding.tvOrderTime.text = model.createTime
                // An orderType of 1 gets the first label; any other value gets the second.
                binding.tvOrderType.text = if (model.orderType == 1) "新增" else "续费"
                binding.tvPackageName.text = model.productName
                binding.tvPackageAmount.text = model.amount.toString()
                // The rate is a fraction scaled to a truncated percent, e.g. 0.155 → 15.5 → "15%
                // ".
                binding.tvCommissionRate.text = "${(model.profitRate * 100).toInt()}% "
                binding.tvCommissionAmount.text = model.profitAmount.toString()
            }
        }
    }

    private fun getRechargeOrder() {
        // The handler serves both the first load and load-more; index is the page number, and
        // pages hold 20 records.
        binding.pageRefresh.onRefresh {
            scopeNetLife {
                val model = Post<AgentRechageModel>("cdEnterprise/inviteUserOrderList") {
                    json(
                        "pageNo" to index,
                        "pageSize" to 20,
                        "startTime" to rangeTime.first,
                        "endTime" to rangeTime.second,
                    )
                }.await()
                // The lambda decides whether more pages remain, e.g. total 45 with 40 items loaded
                // gives 40 < 45, so one more page is allowed.
                addData(model.records) {
                    itemCount < model.total
                }
                // The empty view is shown only when the first page comes back with no records; any
                // other page hides it.
                if (index == 1 && model.records.isEmpty()) {
                    binding.llEmpty.visibility = View.VISIBLE
                }else{
                    binding.llEmpty.visibility = View.GONE
                }
            }.finally {
                // A failed request marks the refresh as failed, while a cancellation, such as the
                // scope ending, is left alone.
                if (it != null && it !is CancellationException) {
                    binding.pageRefresh.finish(false)
                }
            }
        }.autoRefresh()
    }


    private fun monthSelect() {
        val picker = DatePicker(requireActivity())
        picker.setBodyWidth(240)
        val wheelLayout = picker.wheelLayout
        // year and month wheels only
        wheelLayout.setDateMode(1)

        wheelLayout.setDateLabel("年", "月", "")
        val today = DateEntity.today()
        // Selectable months run from January of the current year up to today, which is also the
        // default.
        val first = DateEntity.target(Calendar.getInstance().get(Calendar.YEAR), 1, 1)
        wheelLayout.setRange(first, today, today)
        picker.setOnDatePickedListener { year, month, day ->
            Timber.e("year = $year,month = $month,day = $day")
            // The picked month replaces the range; refresh reloads the list from page one, and
            // getAgentData reloads the totals.
            rangeTime = DateHelper.getMonthRange(year, month)
            binding.tvTimeFilter.text = "$month" + "月"
            binding.pageRefresh.refresh()
            getAgentData()
        }
        picker.show()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Timber.e("onHiddenChanged = $hidden")
        if (!hidden) {
            getAgentData()
            getRechargeOrder()
        }
    }

    fun getAgentData() {
        // The host must be AgentDataActivity, or the cast throws; the two counts are written into
        // that activity's views.
        val activity = requireActivity() as AgentDataActivity
        val registerTv = activity.findViewById<TextView>(R.id.tv_register_data)
        val rechargeTv = activity.findViewById<TextView>(R.id.tv_recharge_data)
        scopeNetLife {
            val model = Post<AgentDataModel>("cdEnterprise/promoteData") {
                json(
                    "startTime" to rangeTime.first,
                    "endTime" to rangeTime.second
                )
            }.await()

            registerTv.text = "注册用户(${model.registerCount})"
            rechargeTv.text = "充值订单(${model.orderCount})"
            // Amounts go into this fragment's own views, with a currency suffix.
            binding.tvTotalRecharge.text = "${model.payAmount}元"
            binding.tvExpectedReturns.text = "${model.profit}元"
        }
    }

}
