/*
 * Response whose nullable data lists pad codes paired with task ids.
 */
package com.belmetor.cloudphone.data.model

data class BaiDuScreenshotBean(
    val code: Int?,
    val `data`: List<Data?>?,
    val msg: String?
) {
    data class Data(
        val padCode: String?,
        val taskId: Int?
    )
}
