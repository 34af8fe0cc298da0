// Stand-in for drake Net (com.drake.net), which no registry serves: only the members this app calls.
package com.drake.net.request

import com.drake.net.NetConfig
import com.drake.net.convert.NetConverter
import kotlin.reflect.KType
import okhttp3.Request

/** Records the type the response is to be converted to; the converter reads it back as a tag. */
fun Request.Builder.setKType(type: KType): Request.Builder = tag(KType::class.java, type)

/** The converter that BaseRequest.buildRequest attached to this request. */
fun Request.converter(): NetConverter = tag(NetConverter::class.java) ?: NetConfig.converter
