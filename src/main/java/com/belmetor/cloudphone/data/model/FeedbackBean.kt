package com.belmetor.cloudphone.data.model

/**
 * Answer to a feedback submission; the screen shows msg.
 */
data class FeedbackBean(
    val code: Int,
    val data: Any?,
    val msg: String?
)
