/*
 * Has the same code, data and msg layout as CancelBean, and all three fields are non-null.
 */
package com.belmetor.cloudphone.data.model

data class ChangeBindBean(
    val code: Int,
    val data: Any,
    val msg: String
)
