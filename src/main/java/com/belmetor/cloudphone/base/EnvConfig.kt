/*
 * Holds one private constant, IS_TEST, which is set to false.
 */
package com.belmetor.cloudphone.base

object EnvConfig {
    private val IS_TEST = false
}
