package com.belmetor.cloudphone.data.model

/**
 * data stays nullable even when T is not, so callers must handle null.
 */
data class BaseResponse<T>(
    val code: Int,
    val msg: String?,
    val data: T?
)
