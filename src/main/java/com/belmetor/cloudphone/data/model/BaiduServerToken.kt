/*
 * Response that splits results by instance code: the success list pairs each code with a server
 * token, and the error list pairs each code with an error message.
 */
package com.belmetor.cloudphone.data.model

data class BaiduServerToken(
    val code: Int,
    val `data`: Data,
    val msg: String
) {
    data class Data(
        val errorList: List<Error>,
        val successList: List<Success>
    ) {
        data class Error(
            val errorMsg: String,
            val instanceCode: String
        )

        data class Success(
            val instanceCode: String,
            val serverToken: String
        )
    }
}
