/*
 * Loads one agreement page into the WebView, chosen by the type extra, which defaults to 1. Types
 * 1 and 2 take their URLs from string resources. Every other value, listed or not, is built from
 * Api.HOST with the type as a query parameter.
 */
package com.belmetor.cloudphone.ui.view.activity

import android.widget.FrameLayout
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.base.BaseActivity
import com.belmetor.cloudphone.databinding.ActivityAgreementBinding
import com.belmetor.cloudphone.http.Api

/**
 * Shows an agreement page in a WebView. Extra "type": 1 user agreement, 2 privacy policy,
 * 4 authorization, 5 transfer, 6 real-name, 7 agent rules, 8 agent agreement.
 */
class AgreementActivity : BaseActivity() {
    private lateinit var binding: ActivityAgreementBinding

    override fun getLayoutView(): Int = R.layout.activity_agreement

    override fun initView() {
        binding = ActivityAgreementBinding.inflate(layoutInflater)
        findViewById<FrameLayout>(R.id.lay_content).apply {
            removeAllViews()
            addView(binding.root)
        }
        val type = intent.getIntExtra("type", 1)
        // A type missing from TITLES, such as 3, gets the generic title and still loads the host
        // URL.
        setTitleText(TITLES[type] ?: "协议")
        val url = when (type) {
            1 -> getString(R.string.url_user)
            2 -> getString(R.string.url_privacy)
            else -> Api.HOST + "agreement?type=$type"
        }
        binding.webview.loadUrl(url)
    }

    private companion object {
        val TITLES = mapOf(
            1 to "用户协议", 2 to "隐私政策", 4 to "授权协议", 5 to "转移协议",
            6 to "实名认证协议", 7 to "代理规则", 8 to "代理协议"
        )
    }
}
