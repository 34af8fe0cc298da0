/*
 * Shows a feedback form inside the base activity's content frame, sends the typed text through
 * FeedbackViewModel, and closes once a reply is observed. initView inflates the binding, builds
 * the view model and registers its observer before the submit click listener is set. The submit
 * button's background tracks whether the text field is empty, and a 100-character counter is tied
 * to the same field.
 */
package com.belmetor.cloudphone.ui.view.activity

import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonObject
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.base.BaseActivity
import com.belmetor.cloudphone.data.repository.NetworkManager
import com.belmetor.cloudphone.data.repository.ProductRepository
import com.belmetor.cloudphone.databinding.ActivityFeedbackBinding
import com.belmetor.cloudphone.ui.viewmodel.FeedbackViewModel
import com.belmetor.cloudphone.ui.viewmodel.ProductViewModelFactory
import com.belmetor.cloudphone.utils.EditTextUtils
import com.belmetor.cloudphone.utils.TextWatcherUtil
import com.belmetor.cloudphone.utils.ToastUtil

@Suppress("DEPRECATION")
class FeedbackActivity : BaseActivity() {

    private lateinit var _binding: ActivityFeedbackBinding
    private lateinit var feedbackViewModel: FeedbackViewModel

    override fun initView() {
        _binding = ActivityFeedbackBinding.inflate(layoutInflater)
        // Empties the shared content frame first so that any existing children do not stay beside
        // this screen's root view.
        findViewById<FrameLayout>(R.id.lay_content).apply {
            removeAllViews()
            addView(_binding.root)
        }
        setTitleText("意见反馈")
        setLayAllBackgroundColor_1(R.color.white)
        // The factory wraps ProductRepository in NetworkManager, and ViewModelProvider keeps one
        // FeedbackViewModel for this activity.
        feedbackViewModel = ViewModelProvider(this, ProductViewModelFactory(NetworkManager(ProductRepository()))).get(FeedbackViewModel::class.java)
        observeFeedbackData()
        hideKeyboard(_binding.root)
        TextWatcherUtil.setTextChangedListener(_binding.editText7) {
            _binding.next.setBackground(
                if (it.isEmpty()) {
                    ContextCompat.getDrawable(this@FeedbackActivity, R.drawable.rounded_background_my_5)
                } else {
                    ContextCompat.getDrawable(this@FeedbackActivity, R.drawable.rounded_background_my_6)
                }
            )
        }
        EditTextUtils.setCharacterCountWatcher(_binding.editText7, _binding.index, 100)
        _binding.next.setOnClickListener {
            val msg = _binding.editText7.text.toString()
            // Empty input never reaches the view model and only shows a toast.
            if (msg.isNotEmpty()) {
                // Sends one JSON object, so typing abc produces {"context":"abc"}.
                val payData = JsonObject().apply {
                    addProperty("context", msg)
                }
                feedbackViewModel.fetchfeedback(payData)
            } else {
                ToastUtil.showShortToast("输入您的想法建议后提交")
            }
        }
    }

    private fun observeFeedbackData() {
        feedbackViewModel.feedback.observe(this) { bean ->
            ToastUtil.showShortToast(bean?.msg.toString())
            finish()
        }
    }

    override fun getLayoutView(): Int {
        return R.layout.activity_feedback
    }
}
