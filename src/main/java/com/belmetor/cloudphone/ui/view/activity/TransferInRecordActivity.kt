/*
 * Loads and shows a paged list of transfer records requested with recordType 2. initView puts a
 * view binding into the base screen's content frame, sets up the list adapter, then calls
 * getRecordList. getRecordList registers the refresh handler and starts it at once. Each page
 * posts pageNum, a pageSize of 10 and an optional phone filter, then appends the returned records.
 * The search button registers the handler again with the trimmed text. recordScope holds the
 * running request so that a newer one can cancel it.
 */
package com.belmetor.cloudphone.ui.view.activity

import android.view.View
import android.widget.FrameLayout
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

class TransferInRecordActivity : BaseActivity() {

    private lateinit var _binding: ActivityAuthorizationRecordBinding
    /**
     * Holds the scope of the latest request; it is cancelled before each new request, so a slower
     * earlier page cannot append its data after a newer one.
     */
    private var recordScope: CoroutineScope? = null
    override fun initView() {
        _binding = ActivityAuthorizationRecordBinding.inflate(layoutInflater)
        // The base layout's frame is emptied before this binding's root is added, so only this
        // screen's content shows in it.
        findViewById<FrameLayout>(R.id.lay_content).apply {
            removeAllViews()
            addView(_binding.root)
        }
        setTitleText("转入记录")
        setLayAllBackgroundColor_1(R.color.grey)
        setTitleRightTextView(true, "转出记录")
        setTitleRightTextViewClickListener(object : BaseTitleRightTextViewClickListener{
            override fun onRightTextViewClicked() {
                finish()
            }
        })
        _binding.tvEmpty.text = "暂无转移记录"
        initAdapter()
        getRecordList()
        _binding.btnSearch.setOnClickListener {
            getRecordList(_binding.editText.text.toString().trim())
        }
    }


    private fun initAdapter() {
        // Each row shows three fields of a Record, and each field is given its text label.
        _binding.rvAuthRecord.linear().setup {
            addType<TransferRecordModel.Record>(R.layout.item_transfer_record)
            onBind {
                getModel<TransferRecordModel.Record>().run {
                    getBinding<ItemTransferRecordBinding>().run {
                        tvReceiverPhone.text = "转出方手机号：${fromUserPhone}"
                        tvTransferDevice.text = "转移设备ID：${instanceId}"
                        tvTransferTime.text = "转入时间：${transferTime}"
                    }
                }
            }
        }
    }

    private fun getRecordList(searchContent: String="") {
        // The handler runs both for a refresh and for loading more; the code treats index 1 as the
        // first page.
        _binding.pageRefresh.onRefresh {
            _binding.llEmpty.visibility = View.GONE
            recordScope?.cancel()
            recordScope = scopeNetLife {
                val result = Post<TransferRecordModel>("api/instance/transfer/records"){
                    val paramList : MutableList<Pair<String,Any?>> = mutableListOf()
                    paramList.add("pageNum" to index)
                    paramList.add("pageSize" to 10)
                    paramList.add("recordType" to 2)
                    if (searchContent.isNotEmpty()) {
                        paramList.add("phone" to searchContent)
                    }
                    json(*paramList.toTypedArray())
                   }.await()
                // More pages load while the adapter's item count is below total. For example, with
                // a total of 25, two pages give 20 items, so another load is allowed; after the
                // third page there are 25 items and loading stops.
                addData(result.records){itemCount< result.total }
                // The empty view shows only when the first page has no records. An empty later
                // page leaves it hidden.
                if (index == 1 && result.records.isEmpty()){
                    _binding.llEmpty.visibility = View.VISIBLE
                }else{
                    _binding.llEmpty.visibility = View.GONE
                }
            }.finally {
                // Only real failures mark the refresh as failed. A cancellation caused by a newer
                // request is ignored, so it does not end the newer request's indicator.
                if (it != null && it !is CancellationException) {
                    _binding.pageRefresh.finish(false)
                }
            }
        }.autoRefresh()
    }

    /**
     * Returns the base layout resource, the same one whose binding initView inflates.
     */
    override fun getLayoutView(): Int {
       return R.layout.activity_authorization_record
    }
}
