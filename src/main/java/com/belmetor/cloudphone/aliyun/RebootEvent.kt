/*
 * Holds an event type number and the ids of the devices concerned.
 */
package com.belmetor.cloudphone.aliyun

data class RebootEvent(
    var type: Int = 0,
    var deviceIds:Array<String>
)
