/*
 * Information payload pairing article entries, each with cover, abstract and creation time, with
 * title lines keyed by integer lineId.
 */
package com.belmetor.cloudphone.data.model

data class InformationBean(
    val context: List<Context>,
    val title: List<Title>
) {
    data class Context(
        val abstractInfo: String,
        val coverImage: String,
        val createTime: String,
        val id: String,
        val title: String
    )

    data class Title(
        val lineId: Int,
        val lineName: String
    )
}
