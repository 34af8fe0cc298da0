/*
 * Shows the activity_secure layout, and its only setup step is setting the title text.
 */
package com.belmetor.cloudphone.ui.view.activity

import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.base.BaseActivity

class SecureActivity: BaseActivity() {
    override fun getLayoutView(): Int {
        return R.layout.activity_secure
    }

    override fun initView() {

        setTitleText("闪电云手机")
    }

}
