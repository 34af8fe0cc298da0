// Stand-in for DateTimePicker (com.loper7.date_time_picker), which no registry serves: only the
// members this app calls. A dialog of year/month/day wheels (framework NumberPickers) between a
// minimum and a maximum time; the choose button hands the picked time in milliseconds on.
package com.loper7.date_time_picker.dialog

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import java.util.Calendar

/**
 * A plain framework AlertDialog with only year, month and day wheels, so display types 3 to 5,
 * which the library uses for hour, minute and second wheels, show nothing here. setTime fills the
 * wheels from the largest unit down, and a year or month change narrows the ranges below it, so a
 * value picked inside minTime and maxTime stays inside them.
 */
class CardDatePickerDialog private constructor(context: Context, private val builder: Builder) :
    AlertDialog(context) {

    private val yearWheel = NumberPicker(context)
    private val monthWheel = NumberPicker(context)
    private val dayWheel = NumberPicker(context)

    /** Without a set minimum or maximum, 100 years either side of the default time. */
    private val minTime = builder.minTime
        ?: calendar(builder.defaultTime).apply { add(Calendar.YEAR, -100) }.timeInMillis
    private val maxTime = maxOf(minTime, builder.maxTime
        ?: calendar(builder.defaultTime).apply { add(Calendar.YEAR, 100) }.timeInMillis)

    init {
        val body = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
        }
        // display types: 0 year, 1 month, 2 day
        listOf(yearWheel, monthWheel, dayWheel).forEachIndexed { type, wheel ->
            val visibility = if (type in builder.displayType) View.VISIBLE else View.GONE
            wheel.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
            wheel.visibility = visibility
            body.addView(wheel, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            body.addView(TextView(context).apply {
                text = builder.labels[type]
                this.visibility = visibility
            })
        }
        yearWheel.setOnValueChangedListener { _, _, _ -> updateMonths() }
        monthWheel.setOnValueChangedListener { _, _, _ -> updateDays() }
        setTime(builder.defaultTime)
        setView(body)
        setTitle(builder.title)
        setButton(DialogInterface.BUTTON_POSITIVE, builder.chooseText ?: context.getString(android.R.string.ok)) { _, _ ->
            builder.onChoose?.invoke(pickedTime())
        }
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel)) { _, _ -> }
        if (builder.backNow) {
            // replaced below so that the dialog stays open
            setButton(DialogInterface.BUTTON_NEUTRAL, "回到今天") { _, _ -> }
        }
        setOnShowListener {
            getButton(DialogInterface.BUTTON_NEUTRAL)?.setOnClickListener { setTime(System.currentTimeMillis()) }
            builder.themeColor?.let { color ->
                getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(color)
                getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(color)
                getButton(DialogInterface.BUTTON_NEUTRAL)?.setTextColor(color)
            }
        }
    }

    private fun calendar(time: Long) = Calendar.getInstance().apply { timeInMillis = time }

    private fun setTime(time: Long) {
        val c = calendar(time.coerceIn(minTime, maxTime))
        setBounds(yearWheel, calendar(minTime).get(Calendar.YEAR), calendar(maxTime).get(Calendar.YEAR))
        yearWheel.value = c.get(Calendar.YEAR)
        updateMonths()
        monthWheel.value = c.get(Calendar.MONTH) + 1
        updateDays()
        dayWheel.value = c.get(Calendar.DAY_OF_MONTH)
    }

    private fun updateMonths() {
        val year = yearWheel.value
        val min = calendar(minTime)
        val max = calendar(maxTime)
        setBounds(
            monthWheel,
            if (year == min.get(Calendar.YEAR)) min.get(Calendar.MONTH) + 1 else 1,
            if (year == max.get(Calendar.YEAR)) max.get(Calendar.MONTH) + 1 else 12
        )
        updateDays()
    }

    private fun updateDays() {
        val year = yearWheel.value
        val month = monthWheel.value
        val min = calendar(minTime)
        val max = calendar(maxTime)
        val c = Calendar.getInstance().apply {
            clear()
            set(year, month - 1, 1)
        }
        var last = c.getActualMaximum(Calendar.DAY_OF_MONTH)
        if (year == max.get(Calendar.YEAR) && month == max.get(Calendar.MONTH) + 1) {
            last = minOf(last, max.get(Calendar.DAY_OF_MONTH))
        }
        val first = if (year == min.get(Calendar.YEAR) && month == min.get(Calendar.MONTH) + 1) {
            min.get(Calendar.DAY_OF_MONTH)
        } else 1
        setBounds(dayWheel, first, last)
    }

    private fun setBounds(wheel: NumberPicker, first: Int, last: Int) {
        wheel.minValue = 0
        wheel.maxValue = last
        wheel.minValue = first
        wheel.wrapSelectorWheel = builder.wrapSelectorWheel
    }

    /** The picked day at the default time's hour, minute and second, kept within min and max. */
    private fun pickedTime(): Long {
        val c = calendar(builder.defaultTime)
        c.set(yearWheel.value, monthWheel.value - 1, dayWheel.value)
        return c.timeInMillis.coerceIn(minTime, maxTime)
    }

    class Builder(private val context: Context) {
        internal var title: String? = null
        internal var backNow = false
        internal var defaultTime = System.currentTimeMillis()
        internal var displayType: List<Int> = listOf(0, 1, 2)
        internal var wrapSelectorWheel = true
        internal var maxTime: Long? = null
        internal var minTime: Long? = null
        internal var labels = listOf("", "", "")
        internal var themeColor: Int? = null
        internal var backGroundModel = 0
        internal var chooseText: String? = null
        internal var onChoose: ((Long) -> Unit)? = null

        fun setTitle(value: String): Builder = apply { title = value }

        fun showBackNow(value: Boolean): Builder = apply { backNow = value }

        fun setDefaultTime(millisecond: Long): Builder = apply { defaultTime = millisecond }

        fun setDisplayType(types: MutableList<Int>): Builder = apply { displayType = types.toList() }

        fun setWrapSelectorWheel(value: Boolean): Builder = apply { wrapSelectorWheel = value }

        fun setMaxTime(millisecond: Long): Builder = apply { maxTime = millisecond }

        fun setMinTime(millisecond: Long): Builder = apply { minTime = millisecond }

        fun setLabelText(year: String, month: String, day: String): Builder =
            apply { labels = listOf(year, month, day) }

        fun setThemeColor(color: Int): Builder = apply { themeColor = color }

        /** The card's background style; this plain dialog has only the theme's. */
        fun setBackGroundModel(model: Int): Builder = apply { backGroundModel = model }

        fun setOnChoose(text: String? = null, listener: (Long) -> Unit): Builder = apply {
            chooseText = text
            onChoose = listener
        }

        fun build(): CardDatePickerDialog = CardDatePickerDialog(context, this)
    }

    companion object {
        @JvmStatic
        fun builder(context: Context): Builder = Builder(context)
    }
}
