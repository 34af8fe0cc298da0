/*
 * Handles the alias-change response: only when its code equals 10000 does it show a success toast
 * and put the fragment's inputText, stored by DeviceAliasConfirmListener before the request, into
 * the alias view; other codes change nothing.
 */
package com.belmetor.cloudphone.ui.view.dialog

import android.widget.TextView
import com.belmetor.cloudphone.data.model.deviceAliasBean
import com.belmetor.cloudphone.utils.ToastUtil

internal class AliasSaveHandler(
    private val aliasText: TextView,
    private val fragment: BottomSheetFragment,
) : (deviceAliasBean) -> Unit {
    override fun invoke(bean: deviceAliasBean) {
        if (bean.code == 10000) {
            ToastUtil.showShortToast("修改成功")
            aliasText.text = fragment.inputText
        }
    }
}
