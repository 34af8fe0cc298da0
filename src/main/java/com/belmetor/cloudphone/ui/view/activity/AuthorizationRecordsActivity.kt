/*
 * Shows a paged, searchable list of authorization records and opens a management screen for the
 * phone on a tapped row. initView puts this screen's binding into the base layout's content frame,
 * sets up the list adapter and loads the first page. onResume clears the search box and reloads.
 * Each load sets a new refresh handler on pageRefresh and triggers it. That handler cancels any
 * earlier request scope, then posts the page index, page size and, when searching, the phone.
 */
package com.belmetor.cloudphone.ui.view.activity

import android.content.Intent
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
import com.belmetor.cloudphone.databinding.ActivityAuthorizationRecordBinding
import com.belmetor.cloudphone.databinding.ItemAuthorizationRecordBinding
import com.belmetor.cloudphone.http.model.AuthRecordModel

class AuthorizationRecordsActivity : BaseActivity() {

    private lateinit var _binding: ActivityAuthorizationRecordBinding
    /**
     * Holds the scope of the request in flight so the next refresh can cancel an unfinished one.
     */
    private var recordScope: CoroutineScope? = null
    override fun initView() {
        _binding = ActivityAuthorizationRecordBinding.inflate(layoutInflater)
        // Replace the base layout's content area with this screen's view
        val layout = findViewById<FrameLayout>(R.id.lay_content)
        layout.removeAllViews()
        layout.addView(_binding.root)
        setTitleText("授权记录")
        setLayAllBackgroundColor_1(R.color.grey)
        initAdapter()
        getRecordList()
        _binding.btnSearch.setOnClickListener {
            // Blank input sends no phone filter, because the phone parameter is only added for
            // non-empty text.
            getRecordList(_binding.editText.text.toString().trim())
        }
    }

    override fun getLayoutView(): Int {
       return  R.layout.activity_authorization_record
    }

    override fun onResume() {
        super.onResume()
        // The box is cleared because the reload below is unfiltered, so the list and the search
        // text stay in agreement.
        _binding.editText.setText("")
        getRecordList()
    }

    private fun initAdapter() {
        _binding.rvAuthRecord.linear().setup {
            addType<AuthRecordModel.Record>(R.layout.item_authorization_record)
            onBind {
                val item = getModel<AuthRecordModel.Record>()
                val binding = getBinding<ItemAuthorizationRecordBinding>()
                binding.tvAuthPhone.text = item.receiveUserPhone
                binding.tvAuthTime.text = item.firstAuthTime
                // Shows active over total, for example "3/5" for activeCount 3 and totalCount 5.
                binding.tvAuthNum.text = "${item.activeCount}/${item.totalCount}"

            }
            // Opens the management screen with the tapped row's phone under the "phone" extra.
            onClick(R.id.tv_manager) { _: Int ->
                val item = getModel<AuthRecordModel.Record>()
                val intent = Intent(this@AuthorizationRecordsActivity,AuthorizationManagerActivity::class.java)
                intent.putExtra("phone",item.receiveUserPhone)
                startActivity(intent)
            }

        }
    }

    private fun getRecordList(searchContent:String = "") {
        // Each call replaces the refresh handler, so the captured searchContent also filters later
        // pages loaded by that handler.
        _binding.pageRefresh.onRefresh {
            recordScope?.cancel()
            recordScope = scopeNetLife {
                val result = Post<AuthRecordModel>("api/instance/share/authPhoneGroup") {
                    val params = buildList<Pair<String, Any?>> {
                        add("pageNum" to  index)
                        add("pageSize" to  10)
                        if (searchContent.isNotEmpty())
                            add("phone" to  searchContent)
                    }
                    json(*params.toTypedArray())
                }.await()
                // There are more pages while the loaded count is below total; with total 25 and 20
                // items loaded, a third page is still allowed.
                addData(result.records) { getItemCount() < result.total.toInt()}
                // The empty view appears only when the first page comes back with no records.
                if (index == 1 && result.records.isEmpty()) {
                    _binding.llEmpty.visibility = View.VISIBLE
                } else {
                    _binding.llEmpty.visibility = View.GONE
                }
            }.finally {
                // Cancellation comes from replacing the scope, so only real failures end the
                // refresh as failed.
                if (it != null && it !is CancellationException) {
                    _binding.pageRefresh.finish(false)
                }
            }

        }.autoRefresh()
    }
}
