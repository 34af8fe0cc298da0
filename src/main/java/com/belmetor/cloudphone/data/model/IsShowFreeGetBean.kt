/*
 * Wraps one flag, showProfitFlag, in an immutable data class.
 */
package com.belmetor.cloudphone.data.model

data class IsShowFreeGetBean(
    val showProfitFlag: Boolean,
)
