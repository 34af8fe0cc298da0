/*
 * Response shape with an integer code, a message and a nested data type.
 */
package com.belmetor.cloudphone.data.model

data class SmsCancelBean(
    val code: Int,
    val data: Data,
    val msg: String
) {
    /**
     * Declares no fields, so it carries no payload values.
     */
    class Data
}
