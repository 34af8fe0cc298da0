/*
 * Singleton function value that trims one IPv6 segment for shorter address text.
 */
package com.belmetor.cloudphone.utils

//去除每个IPv6分段里面的多余0
//比如"0000" => "0"
//"0001" => "1"
//"00f0" => "f0"
internal object Ipv6SegmentCompressor : (
    String,
) -> CharSequence {

    override fun invoke(segment: String): CharSequence {
        // Input without a leading zero, such as "abcd", passes through unchanged.
        return segment.replaceFirst("^0+".toRegex(), "").ifEmpty { "0" }
    }

}
