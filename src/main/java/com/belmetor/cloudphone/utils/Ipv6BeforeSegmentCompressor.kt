/*
 * Stateless function object that reduces a single IPv6 segment string.
 */
package com.belmetor.cloudphone.utils

//去除每个IPv6分段里面的多余0
//只去除首部的0，全为0时保留一个"0"
internal object Ipv6BeforeSegmentCompressor : (
    String,
) -> CharSequence {

    override fun invoke(segment: String): CharSequence {
        // Empty input also yields "0", since ifEmpty replaces the empty result.
        return segment.replaceFirst("^0+".toRegex(), "").ifEmpty { "0" }
    }

}
