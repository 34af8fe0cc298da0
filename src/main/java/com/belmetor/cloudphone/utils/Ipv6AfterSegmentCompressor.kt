/*
 * Singleton callable that shortens one IPv6 group string.
 */
package com.belmetor.cloudphone.utils

//去除每个IPv6分段里面的多余0
//只去除首部的0，全为0时保留一个"0"
internal object Ipv6AfterSegmentCompressor : (
    String,
) -> CharSequence {

    override fun invoke(segment: String): CharSequence {
        // Only leading zeros match, so "0a00" gives "a00".
        return segment.replaceFirst("^0+".toRegex(), "").ifEmpty { "0" }
    }

}
