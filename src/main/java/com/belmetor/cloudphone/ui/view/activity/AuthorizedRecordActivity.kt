/*
 * Shows the authorization records the user has received as a paged list with pull-to-refresh.
 * initView puts the inflated layout into the base screen's content area, sets up the list adapter,
 * then wires the refresh loader. Each refresh or load-more sends the current page number to a POST
 * endpoint and appends the returned records. An empty view is shown only when the first page comes
 * back empty.
 */
package com.belmetor.cloudphone.ui.view.activity

import android.view.View
import android.widget.FrameLayout
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import kotlinx.coroutines.CancellationException
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.base.BaseActivity
import com.belmetor.cloudphone.databinding.ActivityBeAuthBinding
import com.belmetor.cloudphone.databinding.ItemAuthManagerBinding
import com.belmetor.cloudphone.http.model.AuthorizedModel
import com.belmetor.cloudphone.utils.getTimeDifference

/**
 * 被授权记录
 */
class AuthorizedRecordActivity : BaseActivity() {
    /**
     * Assigned in initView; the adapter and refresh code both read it, so initView must run before
     * them.
     */
    lateinit var binding: ActivityBeAuthBinding

    override fun getLayoutView(): Int = R.layout.activity_be_auth

    override fun initView() {
        binding = ActivityBeAuthBinding.inflate(layoutInflater)
        // The base layout's content area is cleared, then holds only this screen's inflated
        // layout.
        findViewById<FrameLayout>(R.id.lay_content).apply {
            removeAllViews()
            addView(binding.root)
        }
        setTitleText("被授权")
        setLayAllBackgroundColor_1(R.color.grey)

        // The adapter must exist before getData, because autoRefresh starts a load that adds rows
        // to this list.
        initAdapter()
        getData()
    }

    private fun initAdapter() {
        binding.rvBeAuthorized.linear().setup {
            addType<AuthorizedModel.Record>(R.layout.item_auth_manager)
            onBind {
                val itemData = getModel<AuthorizedModel.Record>()
                val itemBinding = getBinding<ItemAuthManagerBinding>()

                itemBinding.tvAuthDeviceId.text = "被授权设备ID：${itemData.instanceId}"
                itemBinding.tvAuthTime.text = "被授权时间：${itemData.authStartTime}"

                // 状态： 1：有效（授权中） 2：过期（授权到期） 3：已取消
                if (itemData.status == 1) {
                    // Only active records (status 1) show a remaining time computed from
                    // authEndTime; all others show dashes.
                    itemBinding.tvAuthRemainingDuration.text = "剩余被授权时长：${getTimeDifference(itemData.authEndTime)}"
                } else {
                    itemBinding.tvAuthRemainingDuration.text = "剩余被授权时长：---"
                }

                val status = when (itemData.status) {
                    1 -> "授权中"
                    2 -> "授权到期"
                    3 -> "已取消"
                    else -> ""
                }
                itemBinding.tvAuthStatus.text = status

                // Status 1 gets the main color styling; expired, cancelled and unknown statuses
                // all share the grey styling.
                if (itemData.status == 1) {
                    itemBinding.tvAuthStatus.setTextColor(resources.getColor(R.color.main_color, null))
                    itemBinding.tvAuthStatus.shapeDrawableBuilder.setSolidColor(0xffE0EEFF.toInt()).intoBackground()
                } else {
                    itemBinding.tvAuthStatus.setTextColor(resources.getColor(R.color.color_999, null))
                    itemBinding.tvAuthStatus.shapeDrawableBuilder.setSolidColor(0xfff0f0f0.toInt()).intoBackground()
                }

                // The shared item layout has a selection icon, which this list hides.
                itemBinding.ivSelect.visibility = View.GONE
            }
        }
    }

    private fun getData() {
        binding.pageRefresh.apply {
            onRefresh {
                scopeNetLife {
                    Post<AuthorizedModel>("api/instance/share/myReceivedDevices") {
                        // index is the refresh layout's current page. For example, page 2 asks for
                        // records 11–20.
                        json("pageNum" to index, "pageSize" to 10)
                    }.await().let {
                        // More pages are allowed while the list's item count is below total. For
                        // example, with a total of 23, the third page brings the count to 23 and
                        // loading stops.
                        addData(it.records) { itemCount < it.total }

                        // An empty later page does not show the empty view; only page 1 with no
                        // records does.
                        if (index == 1 && it.records.isEmpty()) {
                            binding.llEmpty.visibility = View.VISIBLE
                        } else {
                            binding.llEmpty.visibility = View.GONE
                        }
                    }
                }.finally {
                    // Errors other than cancellation end the refresh as failed, while a cancelled
                    // request leaves the refresh state alone.
                    if (it != null && it !is CancellationException) {
                        binding.pageRefresh.finish(false)
                    }
                }
            }
            // Starts the first load, which runs onRefresh with page 1.
            autoRefresh()
        }
    }
}
