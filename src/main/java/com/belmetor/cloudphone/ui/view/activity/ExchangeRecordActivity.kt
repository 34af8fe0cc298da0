/*
 * Shows a paged list of exchange records fetched from the server, either searched by a single code
 * or narrowed by version, redeem type and a redeem time range. The filter state lives in four
 * fields, where zero means "not set". The version and redeem-type popups and the calendar picker
 * write those fields and then call getExchangeRecord. getExchangeRecord re-registers the refresh
 * callback and reloads from the first page, cancelling any request still in flight. A non-empty
 * code search sends only the code, hides the filter bar and resets every filter.
 */
package com.belmetor.cloudphone.ui.view.activity

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.core.util.Pair
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import com.github.gzuliyujiang.calendarpicker.CalendarPicker
import com.github.gzuliyujiang.calendarpicker.OnRangeDatePickListener
import com.github.gzuliyujiang.calendarpicker.core.ColorScheme
import com.github.gzuliyujiang.calendarpicker.core.DateUtils
import com.google.android.material.datepicker.MaterialDatePicker
import com.loper7.date_time_picker.dialog.CardDatePickerDialog
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.base.BaseActivity
import com.belmetor.cloudphone.data.model.ExchangeRecordFilterModel
import com.belmetor.cloudphone.data.model.ExchangeRecordModel
import com.belmetor.cloudphone.databinding.ActivityExchangeRecordBinding
import com.belmetor.cloudphone.databinding.ItemExchangeRecordBinding
import com.belmetor.cloudphone.ui.view.dialog.pop.ExchangeRecordFilterPopupWindow
import com.belmetor.cloudphone.upload.util.FileSyncUtils
import com.belmetor.cloudphone.utils.getDateAfterTime
import java.util.Calendar
import java.util.Date

class ExchangeRecordActivity: BaseActivity() {

    /**
     * Zero means no version filter, so the key is left out of the request; otherwise it holds the
     * type of the picked popup entry.
     */
    private var versionType = 0
    /**
     * Zero means no redeem-type filter and the key is not sent.
     */
    private var redeemType = 0
    /**
     * Start of the picked time range in epoch millis; the range is sent only when both bounds are
     * non-zero.
     */
    private var redeemTimeStart = 0L
    private var redeemTimeEnd = 0L

    private lateinit var binding: ActivityExchangeRecordBinding

    /**
     * Holds the in-flight request so a new load can cancel it before its response adds stale rows.
     */
    private var recordScope: CoroutineScope? = null

    override fun initView() {

        // The inflated layout replaces whatever the base layout's content frame held.
        binding = ActivityExchangeRecordBinding.inflate(layoutInflater)
        findViewById<FrameLayout>(R.id.lay_content).apply {
            removeAllViews()
            addView(binding.root)
        }

        setTitleText("兑换记录")

        // The adapter must be set up before the first load, because the refresh triggered inside
        // getExchangeRecord adds rows to this RecyclerView.
        listAdapter()
        getExchangeRecord()

        binding.btnSearch.setOnClickListener {
            // Blank or whitespace-only input trims to empty, which loads the filtered list instead
            // of a code search.
            val code = binding.editText.text.toString().trim()

            getExchangeRecord(code)
        }

        binding.tvFilterVersion.setOnClickListener {

            // Entry type 0 is the "any" choice and clears the version filter; types 1 to 3 are
            // sent as versionType.
            filterPopupWindow(1, mutableListOf(
                ExchangeRecordFilterModel(0, "不限"),
                ExchangeRecordFilterModel(1, "白银"),
                ExchangeRecordFilterModel(2, "钻石"),
                ExchangeRecordFilterModel(3, "王者"),
            ))
        }

        binding.tvFilterRedeemType.setOnClickListener {

            filterPopupWindow(2, mutableListOf(
                ExchangeRecordFilterModel(0, "不限"),
                ExchangeRecordFilterModel(1, "订购"),
                ExchangeRecordFilterModel(2, "续订"),
            ))
        }

        binding.tvFilterRedeemTime.setOnClickListener {

            onCalendarDateRange()

        }

    }

    private fun getExchangeRecord(searchContent : String = ""){

        // Each call replaces the refresh listener, so later load-more pages reuse the
        // searchContent captured by the most recent call.
        binding.pageRefresh.onRefresh {

            recordScope?.cancel()
            recordScope = scopeNetLife {

                val model = Post<ExchangeRecordModel>("cdUser/enterpriseCodeByUser") {
                    json(*buildList<kotlin.Pair<String, Any?>> {
                        // index is the refresh layout's current page number. With pageSize 10,
                        // page 3 covers records 21 to 30.
                        add("pageNo" to index)
                        add("pageSize" to 10)
                        // A code search ignores the filter fields completely; filters only apply
                        // when the search text is empty.
                        if (searchContent.isNotEmpty()) {
                            add("code" to searchContent)
                        } else {
                            if (redeemType != 0) {
                                add("redeemType" to redeemType)
                            }
                            if (versionType != 0) {
                                add("versionType" to versionType)
                            }
                            if (redeemTimeStart != 0L && redeemTimeEnd != 0L) {
                                add("redeemTimeStart" to redeemTimeStart)
                                add("redeemTimeEnd" to redeemTimeEnd)
                            }
                        }
                    }.toTypedArray())
                }.await()

                // The filter bar is hidden and the filters are reset only after a successful code
                // search, so a failed search keeps them.
                if (searchContent.isNotEmpty()){
                    binding.layFilter.visibility = View.GONE
                    clearFilterStatus()
                }
                else
                    binding.layFilter.visibility = View.VISIBLE

                // Example: total 25 gives 10, 20, then 25 loaded items, and only then does
                // itemCount < total turn false, which stops further load-more.
                addData(model.records, hasMore = {
                    itemCount < model.total.toInt()
                })

                // The empty view appears only when the first page comes back empty; an empty later
                // page keeps the list visible.
                if (index == 1 && model.records.isEmpty()){
                    binding.llEmpty.visibility = View.VISIBLE
                    binding.pageRefresh.visibility = View.GONE
                } else {
                    binding.llEmpty.visibility = View.GONE
                    binding.pageRefresh.visibility = View.VISIBLE
                }
            }.finally {
                // A cancelled request is skipped here because a newer request already owns the
                // refresh state. Any other failure ends the refresh or load as unsuccessful.
                if (it != null && it !is CancellationException) {
                    binding.pageRefresh.finish(false)
                }
            }
        }.autoRefresh()
    }

    private fun listAdapter(){

        binding.rvRecord.linear().setup {

            addType<ExchangeRecordModel.Record>(R.layout.item_exchange_record)

            onBind {
                val binding = getBinding<ItemExchangeRecordBinding>()
                val model = getModel<ExchangeRecordModel.Record>()

                binding.apply {
                    // Rows alternate between two background colours based on the parity of their
                    // position in the data.
                    if (modelPosition % 2 == 0)
                        item.setBackgroundColor(0xFFF4F6F9.toInt())
                    else
                        item.setBackgroundColor(0xFFE1EFFC.toInt())

                    tvRedeemCode.text = model.code
                    tvVersion.text = model.versionTypeName
                    // The text is lowercased first so any casing of the word matches. For example,
                    // "Android 12" becomes "android 12", and the word is then replaced with the
                    // localized term.
                    var androidVersion = model.androidVersion.lowercase()
                    if (androidVersion.contains("android")){
                        androidVersion = androidVersion.replace("android", "安卓")
                    }
                    tvAndroidVersion.text = androidVersion
                    // Duration and its unit name are joined with no separator.
                    tvDuration.text = "${model.duration}${model.durationUnitName}"
                    tvRedeemType.text = model.redeemTypeName
                    // Redeem type 1 gets one text colour; every other value gets the second.
                    if (model.redeemType == 1)
                        binding.tvRedeemType.setTextColor(0xFF00B42A.toInt())
                    else
                        binding.tvRedeemType.setTextColor(0xFFDB7E32.toInt())

                    tvRedeemTime.text = model.redeemTime
                }
            }
        }
    }

    override fun getLayoutView() = R.layout.activity_exchange_record

    /**
     * 筛选弹窗
     * @param filterType 1 版本 2 兑换类型
     */
    private fun filterPopupWindow(filterType: Int, filterList : List<ExchangeRecordFilterModel>){

        // Any filterType other than 1 anchors to the redeem-type label, but onSelect only updates
        // state for type 1 or 2.
        val textView =
            if (filterType == 1)
                binding.tvFilterVersion
            else
                binding.tvFilterRedeemType

        // The popup is given the anchor's width to match it and the current selection so it can
        // show the active choice.
        ExchangeRecordFilterPopupWindow(this,
            textView.width,
            if (filterType == 1) versionType else redeemType,
            filterList,
            object : ExchangeRecordFilterPopupWindow.OnSelectedListener{
                override fun onSelect(filter: ExchangeRecordFilterModel) {
                    if (filterType == 1){
                        versionType = filter.type
                        // Choosing type 0 restores the placeholder label instead of showing the
                        // "any" entry's name.
                        if (filter.type == 0)
                            binding.tvFilterVersion.text = "版本"
                        else
                            binding.tvFilterVersion.text = filter.typeName
                    } else if (filterType == 2){
                        redeemType = filter.type
                        if (filter.type == 0)
                            binding.tvFilterRedeemType.text = "兑换类型"
                        else
                            binding.tvFilterRedeemType.text = filter.typeName
                    }
                    // Reloads with empty search content, so after any filter change the list drops
                    // a previous code search and shows the filter bar again.
                    getExchangeRecord()
                }
            }
        ).showAsDropDown(textView, 0, 0)

    }

    /**
     * Zeroing the fields leaves every filter key out of the next request; the labels go back to
     * their placeholders to match.
     */
    fun clearFilterStatus(){

        versionType = 0
        redeemType = 0
        redeemTimeStart = 0
        redeemTimeEnd = 0

        binding.tvFilterVersion.text = "版本"
        binding.tvFilterRedeemType.text = "兑换类型"
        binding.tvFilterRedeemTime.text = "兑换时间"
    }

    fun onCalendarDateRange() {
        val picker = CalendarPicker(this)
        val date = Date(System.currentTimeMillis())
        val fromCal = DateUtils.calendar(date)
        // The lower bound moves back 12 months and then to the last day of that month. For
        // example, from the 15th of a month it becomes the last day of the same month a year
        // earlier.
        fromCal.add(Calendar.MONTH, -12)
        fromCal[Calendar.DAY_OF_MONTH] =
            DateUtils.maxDaysOfMonth(fromCal.time)
        val mindate = fromCal.time
        val toCal = DateUtils.calendar(date)
        toCal.time = date
        // The upper bound is the last day of the month after the current one.
        toCal.add(Calendar.MONTH, 1)
        toCal[Calendar.DAY_OF_MONTH] =
            DateUtils.maxDaysOfMonth(toCal.time)
        val maxDate = toCal.time
        picker.setRangeDate(mindate, maxDate)

        if (redeemTimeStart == 0L && redeemTimeEnd == 0L) {
            // With no range chosen yet, three days either side of now is preselected.
            // 3*24*3600*1000 is 259,200,000 ms, which fits in an Int.
            picker.setSelectedDate(date.time - 3 * 24 * 3600 * 1000, date.time + 3 * 24 * 3600 * 1000)
        } else {
            // A previously picked range is shown again as the selection.
            picker.setSelectedDate(redeemTimeStart, redeemTimeEnd)
        }

        picker.setColorScheme(ColorScheme()
            .daySelectBackgroundColor(0xFF1677FF.toInt())
            .dayStressTextColor(0xFF104CAD.toInt()))
        picker.setOnRangeDatePickListener(object : OnRangeDatePickListener {
            override fun onRangeDatePicked(startDate: Date, endDate: Date) {
                // Both bounds are stored as picker-supplied millis and sent unchanged once both
                // are non-zero.
                redeemTimeStart = startDate.time
                redeemTimeEnd = endDate.time

                val startDateStr = FileSyncUtils.millis2String(startDate.time, "yyyy/MM/dd")
                val endDateStr = FileSyncUtils.millis2String(endDate.time, "yyyy/MM/dd")

                binding.tvFilterRedeemTime.text = "$startDateStr - $endDateStr"

                // Reloads with empty search content, so the new range combines with the current
                // version and redeem-type filters.
                getExchangeRecord()
            }

            override fun onMonthChanged(date: Date) {

            }

        })
        picker.show()

    }

    private fun showDatePicker() {
        val builder = MaterialDatePicker.Builder.dateRangePicker()
            .setTheme(R.style.DatePickerTheme)
            .setTitleText("选择日期范围")
            .setSelection(Pair(MaterialDatePicker.thisMonthInUtcMilliseconds(),
                MaterialDatePicker.todayInUtcMilliseconds()))

        val picker = builder.build()

        picker.show(supportFragmentManager, "DATE_RANGE_PICKER")

        CardDatePickerDialog.builder(this)
            .setTitle("选择时间")
            .showBackNow(false)
            .setDefaultTime(System.currentTimeMillis())
            .setDisplayType(mutableListOf(0, 1, 2))
            .setWrapSelectorWheel(false)
            .setMaxTime(System.currentTimeMillis())
            .setMinTime(getDateAfterTime(
                FileSyncUtils.millis2String(System.currentTimeMillis(), "yyyy/MM/dd hh:mm"), -12, 2).time)
            .setLabelText("年", "月", "日")
            .setThemeColor(resources.getColor(R.color.main_color, null))
            .setBackGroundModel(2)
            .setOnChoose { millisecond-> //选择时间监听
                Log.e(getTAG(), "showDatePicker: ${FileSyncUtils.millis2String(millisecond, "yyyy/MM/dd HH:mm")}")
            }
            .build()
    }

}
