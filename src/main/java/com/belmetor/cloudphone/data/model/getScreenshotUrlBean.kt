/*
 * Models a screenshot URL response in which each success entry pairs an instance code with its
 * URL, sharing one expiry time.
 */
package com.belmetor.cloudphone.data.model

data class getScreenshotUrlBean(
    val code: Int?,
    val data: Data?,
    val msg: String?
) {
    data class Data(
        val expireTime: String?,
        val failList: List<Any?>?,
        val successList: List<Success?>?
    ) {
        data class Success(
            val instanceCode: String?,
            val screenshotUrl: String?
        )
    }
}
