/*
 * Holds a mutable list of integers under speed, which callers can change in place.
 */
package com.belmetor.cloudphone.data.model

data class ShowSpeed(
    val speed: MutableList<Int>

)
