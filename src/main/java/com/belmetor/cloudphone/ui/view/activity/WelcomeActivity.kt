package com.belmetor.cloudphone.ui.view.activity

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonObject
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.data.repository.NetworkManager
import com.belmetor.cloudphone.data.repository.ProductRepository
import com.belmetor.cloudphone.ui.viewmodel.ProductViewModelFactory
import com.belmetor.cloudphone.ui.viewmodel.WelcomeViewModel
import com.belmetor.cloudphone.utils.SPUtil

/**
 * Launcher: splash, and on the first start the privacy consent. Agreeing stores "is_agree" (read by
 * MyApplication) and opens MainActivity; declining leaves the app.
 */
class WelcomeActivity : AppCompatActivity() {

    private lateinit var welcomeViewModel: WelcomeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
        val factory = ProductViewModelFactory(NetworkManager(ProductRepository()))
        welcomeViewModel = ViewModelProvider(this, factory)[WelcomeViewModel::class.java]
        welcomeViewModel.launchTrigger.observe(this) { openMain() }
        if (SPUtil.getBoolean(this, "is_agree", false)) {
            start()
        } else {
            showAgreementDialog()
        }
    }

    private fun showAgreementDialog() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_agreement)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)
        val content = dialog.findViewById<TextView>(R.id.tv_agreement)
        content.text = SpannableStringBuilder(getString(R.string.agreement_hint1))
            .appendLink("《用户协议》", 1)
            .append("和")
            .appendLink("《隐私政策》", 2)
            .append(getString(R.string.agreement_hint2))
        content.movementMethod = LinkMovementMethod.getInstance()
        dialog.findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            SPUtil.putBoolean(this, "is_agree", true)
            dialog.dismiss()
            start()
        }
        dialog.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dialog.dismiss()
            finish()
        }
        dialog.show()
    }

    private fun SpannableStringBuilder.appendLink(text: String, type: Int): SpannableStringBuilder {
        val start = length
        append(text)
        setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(Intent(this@WelcomeActivity, AgreementActivity::class.java).putExtra("type", type))
            }
        }, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        setSpan(ForegroundColorSpan(ContextCompat.getColor(this@WelcomeActivity, R.color.main_color)),
            start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    /** Reports the launch, then opens the home screen once the server answered, or after 2 s. */
    private fun start() {
        welcomeViewModel.fetchlaunchTrigger(JsonObject().apply { addProperty("platform", 1) })
        Handler(Looper.getMainLooper()).postDelayed({ openMain() }, 2000)
    }

    private fun openMain() {
        if (isFinishing) return
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
