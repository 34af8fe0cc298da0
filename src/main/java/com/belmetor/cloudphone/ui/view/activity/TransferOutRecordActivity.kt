/*
 * Shows a paged list of outgoing device-transfer records, with a phone-number search and a title
 * button that opens the incoming-records screen. initView puts this screen's binding into the base
 * layout's content frame, sets up the list adapter, then loads data. Each search re-registers the
 * refresh callback with the new filter and starts a refresh, which posts one page per call and
 * appends it.
 */
package com.belmetor.cloudphone.ui.view.activity

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import com.drake.brv.utils.addType
import com.drake.brv.utils.getBinding
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.base.BaseActivity
import com.belmetor.cloudphone.cloudphone.interfaces.BaseTitleRightTextViewClickListener
import com.belmetor.cloudphone.databinding.ActivityAuthorizationRecordBinding
import com.belmetor.cloudphone.databinding.ItemTransferRecordBinding
import com.belmetor.cloudphone.http.model.TransferRecordModel

class TransferOutRecordActivity : BaseActivity() {
    private lateinit var _binding: ActivityAuthorizationRecordBinding
    /**
     * Holds the latest request so a new refresh or search can cancel the one still running; null
     * before the first load.
     */
    private var recordScope: CoroutineScope? = null

    override fun initView() {
        _binding = ActivityAuthorizationRecordBinding.inflate(layoutInflater)
        // Clears whatever the base layout placed in the content frame before adding this screen's
        // view.
        findViewById<FrameLayout>(R.id.lay_content).let {
            it.removeAllViews()
            it.addView(_binding.root)
        }
        setTitleText("转出记录")
        setLayAllBackgroundColor_1(R.color.grey)
        setTitleRightTextView(true, "转入记录")
        setTitleRightTextViewClickListener(object : BaseTitleRightTextViewClickListener {
            override fun onRightTextViewClicked() {
                // 点击转入记录
                val intent = Intent(this@TransferOutRecordActivity, TransferInRecordActivity::class.java)
                startActivity(intent)
            }
        })
        _binding.tvEmpty.text = "暂无转移记录"
        initAdapter()
        getRecordList()
        _binding.btnSearch.setOnClickListener {
            // 搜索
            val searchContent = _binding.editText.text.toString().trim()
            getRecordList(searchContent)
        }
    }

    override fun getLayoutView(): Int {
        return R.layout.activity_authorization_record
    }

    private fun initAdapter() {
        _binding.rvAuthRecord.linear().setup {
            // Only Record models are registered, so the list must hold only that type.
            addType<TransferRecordModel.Record>(R.layout.item_transfer_record)
            onBind {
                val dataBinding = getModel<TransferRecordModel.Record>()
                val binding = getBinding<ItemTransferRecordBinding>()

                binding.tvReceiverPhone.text = "接收方手机号：" + dataBinding.toUserPhone
                binding.tvTransferDevice.text = "转移设备ID：" + dataBinding.instanceId
                binding.tvTransferTime.text = "转出时间：" + dataBinding.transferTime
            }
        }
    }

    private fun getRecordList(searchContent: String = "") {
        // The lambda captures searchContent, so later load-more pages keep the same filter until
        // another search replaces this callback.
        _binding.pageRefresh.onRefresh {
            _binding.llEmpty.visibility = View.GONE
            // Stops an older request from appending stale rows after a new search.
            recordScope?.cancel()
            recordScope = scopeNetLife {
                // 转出记录
                val result =
                    Post<TransferRecordModel>("api/instance/transfer/records") {
                        val params = mutableListOf<Pair<String, Any>>()
                        // index is the refresh layout's page number: 1 on refresh, rising with
                        // each load-more.
                        params.add("pageNum" to index)
                        params.add("pageSize" to 10)
                        params.add("recordType" to 1)
                        if (searchContent.isNotEmpty()) {
                            params.add("phone" to searchContent)
                        }
                        json(*params.toTypedArray())
                    }.await()
                // Pages keep loading while itemCount is below total; total 25 loads pages of 10,
                // 10 and 5, then stops.
                addData(result.records) { itemCount < result.total }
                // The empty view shows only when the first page has no rows.
                if (index == 1 && result.records.isEmpty()) {
                    _binding.llEmpty.visibility = View.VISIBLE
                } else {
                    _binding.llEmpty.visibility = View.GONE
                }
            }.finally {
                // A cancelled request is not treated as a failure, so only other errors end the
                // refresh as failed.
                if (it != null && it !is CancellationException) {
                    _binding.pageRefresh.finish(false)
                }
            }
        }.autoRefresh()
    }
}
