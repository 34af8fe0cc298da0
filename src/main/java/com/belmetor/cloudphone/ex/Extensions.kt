/*
 * Adds a Context extension that puts text on the system clipboard as a plain-text clip and shows a
 * short confirmation toast unless showToast is false.
 */
package com.belmetor.cloudphone.ex

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast

/**
 * 复制文本到剪切板
 *
 * @param text 要复制的文本
 * @param showToast 是否显示复制成功的提示，默认为true
 */
fun Context.copyToClipboard(text: String, showToast: Boolean = true) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText("label", text)
    clipboard.setPrimaryClip(clip)
    if (showToast) {
        Toast.makeText(this, "已复制到剪贴板", Toast.LENGTH_SHORT).show()
    }
}
