/*
 * Shows a real-name identity form inside the base layout's content frame, or a success panel if
 * the cached user info says the user is already verified. verify checks the agreement tick and a
 * non-empty name and ID number, posts them, and opens a verification screen with the returned URL.
 * When the user comes back, onResume reloads user info from the server, swaps the two panels to
 * match and caches the result in KV. The agreement sentence has a tappable title that opens the
 * agreement screen.
 */
package com.belmetor.cloudphone.ui.view.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.base.BaseActivity
import com.belmetor.cloudphone.data.model.UserInfoModel
import com.belmetor.cloudphone.databinding.ActivityRealNameAuthBinding
import com.belmetor.cloudphone.mmkv.KV
import com.belmetor.cloudphone.utils.ToastUtil
import java.lang.ref.WeakReference

class RealNameAuthActivity : BaseActivity() {

    /**
     * Becomes true only after the verify request succeeds and is never reset, so every later
     * onResume of this activity reloads user info.
     */
    var isConfirmState = false

    private lateinit var _binding: ActivityRealNameAuthBinding
    override fun getLayoutView(): Int {
        return R.layout.activity_certification
    }

    override fun initView() {
        _binding = ActivityRealNameAuthBinding.inflate(layoutInflater)
        // The frame is emptied first, so only the form's own view is left in the content area.
        val layContent = findViewById<android.widget.FrameLayout>(R.id.lay_content)
        layContent.removeAllViews()
        layContent.addView(_binding.root)

        setExtraImage(R.drawable.ic_real_name_auth_bg)
        setBaseContentBackgroundColor(0xfff4f6f9.toInt())

        hideKeyboard(_binding.root)

        // 根据实名认证状态显示不同布局
        val userInfo = KV.userInfo
        // Only the exact value 1 counts as verified. A missing user or any other value shows the
        // form.
        if (userInfo == null || userInfo.isRealName != 1) {
            // 未实名或无用户信息，显示填写布局
            _binding.layEdit.visibility = View.VISIBLE
            _binding.laySuccess.visibility = View.GONE
        } else {
            // 已实名，显示成功布局
            _binding.layEdit.visibility = View.GONE
            _binding.laySuccess.visibility = View.VISIBLE
        }

        _binding.ivAgreement.setOnClickListener {
            // This selected state is the agreement tick that submit and verify check before
            // sending anything.
            _binding.ivAgreement.isSelected = !_binding.ivAgreement.isSelected
        }

        _binding.tvSubmit.setOnClickListener {
            verify()
        }

        setAgreementTextView()
    }

    /**
     * Runs the same input checks as verify, but posts to a different endpoint. After the post
     * succeeds it refreshes user info directly instead of opening a verification screen.
     */
    private fun submit() {
        if (!_binding.ivAgreement.isSelected) {
            ToastUtil.showShortToast("请勾选《虚拟定位功能使用规范》")
            return
        }

        val name = _binding.etName.text.toString().trim()
        val idCard = _binding.etIdCard.text.toString().trim()

        if (name.isEmpty()) {
            ToastUtil.showShortToast("请输入姓名")
            return
        }

        if (idCard.isEmpty()) {
            ToastUtil.showShortToast("请输入身份证件号码")
            return
        }
        // If the awaited request throws, the rest of the block does not run, so user info is only
        // reloaded after a successful post.
        scopeNetLife {
            Post<String>("cdUser/verifyIdentity") {
                json("cardName" to name, "cardId" to idCard)
            }.await()
            updateUserInfo()
        }
    }

    private fun verify() {
        if (!_binding.ivAgreement.isSelected) {
            ToastUtil.showShortToast("请勾选《闪电云手机服务实名认证协议》")
            return
        }
        val name = _binding.etName.text.toString().trim()
        val idCard = _binding.etIdCard.text.toString().trim()

        if (name.isEmpty()) {
            ToastUtil.showShortToast("请输入姓名")
            return
        }

        if (idCard.isEmpty()) {
            ToastUtil.showShortToast("请输入身份证件号码")
            return
        }
        scopeNetLife {
            // The response body string is used as the URL handed to RealNameVerifyActivity.
            val url = Post<String>("cdUser/verifyIdentityNew") {
                json("cardName" to name, "cardId" to idCard)
            }.await()

            // Set before launching the next screen, so the onResume that follows the user's return
            // triggers a refresh.
            isConfirmState = true
            val intent = Intent(this@RealNameAuthActivity, RealNameVerifyActivity::class.java)
            intent.putExtra("url", url)
            startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        if (isConfirmState) {
            updateUserInfo()
        }
    }

    /**
     * The panels follow the server's answer rather than the cache. Storing the result in KV means
     * a later initView starts from the refreshed state.
     */
    private fun updateUserInfo() {
        scopeNetLife {
            val result = Post<com.belmetor.cloudphone.data.model.UserInfoModel>("cdUser/info").await()
            if (result.isRealName == 1) {
                _binding.layEdit.visibility = View.GONE
                _binding.laySuccess.visibility = View.VISIBLE
            } else {
                _binding.layEdit.visibility = View.VISIBLE
                _binding.laySuccess.visibility = View.GONE
            }
            KV.putUserInfo(result)
        }
    }


    private fun setAgreementTextView() {
        val agreementText = "我已阅读并同意《闪电云手机服务实名认证协议》，自愿完成实名并合规使用云手机。"
        val spannableText = SpannableStringBuilder()
        spannableText.append(agreementText)

        // 设置实名认证协议
        val userAgreementStart = 7
        // The span starts after the seven characters before the title and covers the 15-character
        // bracketed title, so it spans indices 7 to 22.
        val userAgreementEnd = userAgreementStart + "《闪电云手机服务实名认证协议》".length
        // The second argument is passed on unchanged as the "type" extra when the title is tapped.
        spannableText.setSpan(
            createClickableSpan(this, 6),
            userAgreementStart,
            userAgreementEnd,
            SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        _binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        _binding.tvAgreement.text = spannableText
        _binding.tvAgreement.highlightColor = Color.TRANSPARENT // 去除点击后的高亮背景色
    }


    private fun createClickableSpan(activity: Activity, type: Int): ClickableSpan {
        return object : ClickableSpan() {
            private val weakActivity = WeakReference(activity) // 使用 WeakReference 避免内存泄漏

            override fun onClick(widget: View) {
                // Activity 已被回收时不做处理
                val mActivity = weakActivity.get()?:return

                // The type fixed when the span was created tells AgreementActivity which document
                // to show.
                val intent = Intent(mActivity, AgreementActivity::class.java)
                intent.putExtra("type", type)
                mActivity.startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                val mActivity = weakActivity.get()!!
                ds.color = ContextCompat.getColor(mActivity, R.color.main_color) // 设置文字颜色
                ds.isUnderlineText = false // 不显示下划线
            }
        }
    }
}
