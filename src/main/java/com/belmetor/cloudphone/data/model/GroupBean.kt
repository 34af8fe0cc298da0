/*
 * Wraps a list of groups with status fields, and every property has a default value.
 */
package com.belmetor.cloudphone.data.model

data class GroupBean(
  var code: Int? = 0,
  var msg: String? = "",
  var `data`: List<Data> = listOf(),
  var success: Boolean? = false
) {
  /**
   * Each group also holds mutable selection flags and a device count, which default to false and
   * zero.
   */
  data class Data(
    var id: String = "0",
    var userId: Int? = 0,
    var userPhone: String? = "",
    var groupName: String = "默认分组",
    var createTime: String? = "",
    var updateTime: Any? = Any(),
    var delFlag: Int? = 0,
    var selectable: Boolean = false,
    var selected: Boolean = false,
    var deviceNumber: Int = 0
  )
}
