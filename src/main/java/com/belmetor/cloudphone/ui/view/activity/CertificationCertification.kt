/*
 * Activity that inflates its own binding and puts that view inside the lay_content FrameLayout. It
 * then passes cert_1 to setExtraImage and hides the keyboard.
 */
package com.belmetor.cloudphone.ui.view.activity

import android.widget.FrameLayout
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.base.BaseActivity
import com.belmetor.cloudphone.databinding.ActivityCertificationBinding

class CertificationCertification: BaseActivity() {


    private lateinit var _binding: ActivityCertificationBinding
    override fun getLayoutView(): Int {
        return R.layout.activity_certification
    }

    override fun initView() {
        _binding = ActivityCertificationBinding.inflate(layoutInflater)
        val content = findViewById<FrameLayout>(R.id.lay_content)

        // Clearing the container first leaves the binding root as its only child. That binding is
        // inflated apart from the layout getLayoutView returns.
        content.removeAllViews()

        // 把布局文件中的布局添加到容器中
        content.addView(_binding.root)

        setExtraImage(R.mipmap.cert_1)

        hideKeyboard(_binding.root)



    }




}
