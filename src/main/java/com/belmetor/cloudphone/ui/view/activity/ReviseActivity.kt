/*
 * Lets the user choose between two follow-up screens: tapping constraintLayout3 starts
 * UpdateActivity, and tapping constraintLayout4 starts VerifyUpdateActivity. initView inflates its
 * own binding and swaps it into the lay_content container found in the content view that is
 * already set.
 */
package com.belmetor.cloudphone.ui.view.activity

import android.content.Intent
import android.widget.FrameLayout
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.base.BaseActivity
import com.belmetor.cloudphone.databinding.ActivityReviseBinding

class ReviseActivity : BaseActivity() {

    private lateinit var _binding: ActivityReviseBinding

    override fun getLayoutView(): Int {
        return R.layout.activity_revise
    }

    override fun initView() {
        _binding = ActivityReviseBinding.inflate(layoutInflater)

        // Clearing the container first leaves this binding's root as the only child of
        // lay_content.
        val viewParent: FrameLayout = findViewById(R.id.lay_content)
        viewParent.removeAllViews()
        viewParent.addView(_binding.root)

        setTitleText("修改登录密码")
        setLayAllBackgroundColor_1(R.color.grey)

        _binding.constraintLayout3.setOnClickListener {
            startActivity(Intent(this,UpdateActivity::class.java))
        }
        _binding.constraintLayout4.setOnClickListener {
            startActivity(Intent(this,VerifyUpdateActivity::class.java))
        }
    }

}
