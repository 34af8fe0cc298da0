/*
 * Response holding a code, a message and a list of apps, each with a name, picture URL and
 * specification.
 */
package com.belmetor.cloudphone.data.model

data class AppListBean(
    val code: Int,
    val `data`: List<Data>,
    val msg: String
) {
    data class Data(
        val appName: String,
        val picUrl: String,
        val specification: Int
    )
}
