package com.belmetor.cloudphone.ui.view.fragment

import android.graphics.Color
import android.view.View
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import kotlinx.coroutines.CancellationException
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.base.BaseFragment
import com.belmetor.cloudphone.databinding.FragmentAgentDataRegisterBinding
import com.belmetor.cloudphone.databinding.ItemAgentDataInviteUserBinding
import com.belmetor.cloudphone.http.model.AgentInviteUserModel
import com.belmetor.cloudphone.ui.view.activity.AgentDataActivity
import com.belmetor.cloudphone.utils.DateHelper
import java.util.Calendar
import timber.log.Timber

class AgentDataRegisterFragment : BaseFragment() {
    private lateinit var binding: FragmentAgentDataRegisterBinding
    /**
     * Start and end strings sent as startTime and endTime in each page request and passed to the
     * activity. initView replaces the empty pair with the current month before the first load.
     */
    var rangeTime: Pair<String, String> = "" to ""

    override fun initView(rootView: View) {
        binding = FragmentAgentDataRegisterBinding.bind(rootView)
        icon(false)
        title(true)
        image(false)
        background("#00000000")

        rangeTime = DateHelper.getCurrentMonthRange()

        // getData installs the refresh handler and starts loading at once. The list binder is set
        // up right after, in initAdapter.
        getData()
        binding.tvTimeFilter.setOnClickListener { monthSelect() }
        initAdapter()
    }

    private fun initAdapter() {
        binding.rvRegister.linear().setup {
            addType<AgentInviteUserModel.Record> { R.layout.item_agent_data_invite_user }
            onBind {
                val binding = getBinding<ItemAgentDataInviteUserBinding>()
                val model = getModel<AgentInviteUserModel.Record>()
                binding.tvPhoneNumber.text = model.phone
                binding.tvRegisterTime.text = model.createTime
                // Alternate row background colours
                if (modelPosition % 2 == 0) {
                    // Even model positions get the lighter colour, so rows 0, 2, 4 share one shade
                    // and 1, 3, 5 the other.
                    binding.item.setBackgroundColor(Color.parseColor("#F4F6F9"))
                } else {
                    binding.item.setBackgroundColor(Color.parseColor("#E1EFFC"))
                }
            }
        }
    }

    private fun getData() {
        // The block runs again for each refresh or load-more, with index as the page number.
        binding.pageRefresh.onRefresh {
            scopeNetLife {
                val model = Post<AgentInviteUserModel>("cdEnterprise/inviteUserList") {
                    // rangeTime is read when each page is requested, so a changed range applies to
                    // the next refresh.
                    json(
                        "pageNo" to index,
                        "pageSize" to 20,
                        "startTime" to rangeTime.first,
                        "endTime" to rangeTime.second
                    )
                }.await()
                // Paging continues while the loaded item count is below total. For example, with
                // total 45 and pages of 20, the count goes 20, 40, 45, and loading stops after
                // page 3.
                addData(model.records) { itemCount < model.total }
                // The empty view shows only when the first page comes back with no records.
                if (index == 1 && model.records.isEmpty()) {
                    binding.llEmpty.visibility = View.VISIBLE
                } else {
                    binding.llEmpty.visibility = View.GONE
                }
            }.finally {
                // Cancellation is not reported as a failed load; other errors end the refresh as
                // failed.
                if (it != null && it !is CancellationException) {
                    binding.pageRefresh.finish(false)
                }
            }
        }.autoRefresh()
    }

    private fun monthSelect() {
        val picker: DatePicker = DatePicker(requireActivity())
        picker.setBodyWidth(240)
        picker.wheelLayout.setDateMode(1)
        picker.wheelLayout.setDateLabel("年", "月", "")
        val today: DateEntity = DateEntity.today()
        val startDate: DateEntity =
            DateEntity.target(Calendar.getInstance().get(Calendar.YEAR), 1, 1)
        val endDate: DateEntity = today
        picker.wheelLayout.setRange(startDate, endDate, today)
        picker.setOnDatePickedListener { year, month, day ->
            Timber.e("year = $year,month = $month,day = $day")
            // The range is updated before refresh() so that the reload and the activity call both
            // use the picked month.
            rangeTime = DateHelper.getMonthRange(year, month)
            binding.tvTimeFilter.text = "$year-$month"
            binding.pageRefresh.refresh()
            getAgentData()
        }
        picker.show()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Timber.e("onHiddenChanged = $hidden")
        // Becoming visible reloads the activity summary and re-runs getData, which installs the
        // handler again and triggers a refresh.
        if (!hidden) {
            getAgentData()
            getData()
        }
    }

    fun getAgentData() {
        (requireActivity() as AgentDataActivity).getAgentData(rangeTime)
    }

    override fun getLayoutView(): Int {
        return R.layout.fragment_agent_data_register
    }

}
