/*
 * Response listing entries of pad code, task id, task status and URL, with every field nullable.
 */
package com.belmetor.cloudphone.data.model

data class BaiDuScreenshotInfoBean(
    val code: Int?,
    val `data`: List<Data?>?,
    val msg: String?
) {
    data class Data(
        val padCode: String?,
        val taskId: Int?,
        val taskStatus: Int?,
        val url: String?
    )
}
