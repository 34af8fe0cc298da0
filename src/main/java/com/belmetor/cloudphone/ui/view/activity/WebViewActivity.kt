package com.belmetor.cloudphone.ui.view.activity

import android.webkit.WebView
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.base.BaseActivity
import com.belmetor.cloudphone.data.model.DefiniteInformationBean

/**
 * Shows a news article (extra "definite_information"): its content is either an address, which
 * is opened, or the article's HTML text.
 */
class WebViewActivity : BaseActivity() {

    override fun getLayoutView(): Int = R.layout.activity_webview

    override fun initView() {
        @Suppress("DEPRECATION")
        val information = intent.getSerializableExtra("definite_information") as DefiniteInformationBean? ?: return
        setTitleText(information.title)
        val webView = findViewById<WebView>(R.id.webview)
        val content = information.content.trim()
        if (content.startsWith("http://") || content.startsWith("https://")) {
            webView.loadUrl(content)
        } else {
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null)
        }
    }
}
