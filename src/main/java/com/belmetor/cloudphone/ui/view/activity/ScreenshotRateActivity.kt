/*
 * Keeps how often previews refresh, as a number of seconds under one preference key, where 0 is
 * the default that the switch stands for. initView reads the stored value and sets the switch and
 * the custom row to match it. Every change goes through applyRate, which saves the value and
 * passes it to CloudPhonePool in milliseconds. Changes can come from the switch, from
 * ScreenshotRateDialog on the custom row, or from showRateDialog's single-choice list.
 */
package com.belmetor.cloudphone.ui.view.activity

import android.view.View
import android.widget.FrameLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.aliyun.CloudPhonePool
import com.belmetor.cloudphone.base.BaseActivity
import com.belmetor.cloudphone.databinding.ActivityScreenshotRefreshRateBinding
import com.belmetor.cloudphone.ui.view.dialog.ScreenshotRateDialog
import com.belmetor.cloudphone.utils.SPUtil

class ScreenshotRateActivity : BaseActivity() {

    lateinit var binding: ActivityScreenshotRefreshRateBinding
    /**
     * Mirrors the stored value so that applyRate can skip writes that would not change it.
     */
    private var currentRate = DEFAULT_RATE_SECONDS

    companion object {
        private const val SP_KEY_SCREENSHOT_RATE = "ScreenshotRate"
        private const val DEFAULT_RATE_SECONDS = 0
        /**
         * Label and seconds pairs; their order sets the indices used by the switch fallback and
         * showRateDialog.
         */
        private val RATE_OPTIONS = listOf(
            "3秒" to 3,
            "5秒" to 5,
            "10秒" to 10,
            "30秒" to 30,
            "1分钟" to 60,
            "5分钟" to 300,
            "30分钟" to 1800,
        )
    }

    override fun getLayoutView(): Int = R.layout.activity_screenshot_refresh_rate

    override fun initView() {
        binding = ActivityScreenshotRefreshRateBinding.inflate(layoutInflater)
        val viewParent: FrameLayout = findViewById(R.id.lay_content)
        viewParent.removeAllViews()
        viewParent.addView(binding.root)

        setTitleText("预览刷新")
        currentRate = SPUtil.getInt(this, SP_KEY_SCREENSHOT_RATE, DEFAULT_RATE_SECONDS)
        if (currentRate != DEFAULT_RATE_SECONDS) {
            binding.rlCustomize.visibility = View.VISIBLE
            // Unknown stored values fall back to the first option
            val index = RATE_OPTIONS.indexOfFirst { it.second == currentRate }.coerceAtLeast(0)
            binding.tvCustomize.text = RATE_OPTIONS[index].first
        } else {
            binding.rlCustomize.visibility = View.GONE
        }
        // Checked means the default rate, so a stored 0 turns the switch on and hides the custom
        // row.
        binding.switchMaterial.isChecked = currentRate == DEFAULT_RATE_SECONDS
        binding.rlCustomize.visibility = if (currentRate == DEFAULT_RATE_SECONDS) View.GONE else View.VISIBLE
        binding.switchMaterial.setOnCheckedChangeListener { _, isChecked ->
            binding.rlCustomize.visibility = if (isChecked) View.GONE else View.VISIBLE
            if (isChecked) {
                applyRate(DEFAULT_RATE_SECONDS)

            } else {
                // Turning the switch off starts at the first option, 3 seconds, and shows that
                // option's label.
                applyRate(RATE_OPTIONS[0].second)
                binding.tvCustomize.text = RATE_OPTIONS[0].first
            }
        }

        binding.rlCustomize.setOnClickListener {
            val ScreenshotRateDialog = ScreenshotRateDialog(this, object : ScreenshotRateDialog.OnSureListener {
                override fun onSure(rateModel: ScreenshotRateDialog.RateModel) {
                    binding.tvCustomize.text = rateModel.rateText
                    // The label is set even when applyRate returns early for an unchanged value.
                    applyRate(rateModel.rateValue)
                }
            })
            ScreenshotRateDialog.show()
        }
    }

    private fun formatRate(seconds: Int): String {
        // Table values get their table label, so 60 gives the minute label; any other value, such
        // as 45, gives "45秒".
        return RATE_OPTIONS.firstOrNull { it.second == seconds }?.first ?: "${seconds}秒"
    }

    private fun applyRate(seconds: Int) {
        // An equal value returns before saving, so picking the current rate again touches neither
        // storage nor the pool.
        if (currentRate == seconds) return
        currentRate = seconds
        SPUtil.putInt(this, SP_KEY_SCREENSHOT_RATE, seconds)
        // Seconds become milliseconds, so 5 gives 5000L, while 0 stays 0.
        CloudPhonePool.setThumbnailInterval(if (seconds == 0) 0 else seconds * 1000L)
    }

    private fun showRateDialog() {
        val items = RATE_OPTIONS.map { it.first }.toTypedArray()
        // A rate missing from the table, 0 included, preselects the first entry.
        val checkedIndex = RATE_OPTIONS.indexOfFirst { it.second == currentRate }.let { if (it >= 0) it else 0 }
        // Updated on each tap, so the positive button applies the last entry picked.
        var selectedIndex = checkedIndex

        val dialog = MaterialAlertDialogBuilder(this, R.style.MaterialDialogTheme)
            .setTitle("选择刷新频率")
            .setSingleChoiceItems(items, checkedIndex) { _, which ->
                selectedIndex = which
            }
            .setPositiveButton("确定") { dialog, _ ->
                applyRate(RATE_OPTIONS[selectedIndex].second)
                binding.tvCustomize.text = RATE_OPTIONS[selectedIndex].first
                dialog.dismiss()
            }
            .setNegativeButton("取消") { dialog, _ ->
                dialog.dismiss()
            }
            .create()
        dialog.show()
    }
}
