/*
 * Implements Serializable so instances can go through Java serialization; all four fields,
 * visitCount included, are Strings.
 */
package com.belmetor.cloudphone.data.model

import java.io.Serializable

data class DefiniteInformationBean(
    val content: String,
    val createTime: String,
    val title: String,
    val visitCount: String
) : Serializable
