/*
 * Shows the quick-login screen: its binding is inflated into the base activity's content frame,
 * then a title and an extra header image are set, with no click handling attached.
 */
package com.belmetor.cloudphone.ui.view.activity

import android.widget.FrameLayout
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.base.BaseActivity
import com.belmetor.cloudphone.databinding.ActivityQuickloginBinding

class QuickloginActivity : BaseActivity() {

    private lateinit var _binding: ActivityQuickloginBinding

    override fun initView() {
        _binding = ActivityQuickloginBinding.inflate(layoutInflater)
        // Clearing the frame first leaves this binding as its only child.
        findViewById<FrameLayout>(R.id.lay_content).apply {
            removeAllViews()
            addView(_binding.root)
        }

        setTitleText("一键登录")
        setExtraImage(R.mipmap.upperlevel)



    }

    override fun getLayoutView(): Int {
        return R.layout.activity_quicklogin
    }

}
