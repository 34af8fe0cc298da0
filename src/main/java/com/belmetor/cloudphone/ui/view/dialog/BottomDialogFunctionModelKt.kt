/*
 * Builds the action lists offered for a cloud device. Each entry is a BottomDialogFunctionModel
 * whose key string identifies the action. Every call returns a new mutable list, so callers may
 * edit it without affecting later calls. The lists differ by device case: one depends on the
 * device specification, one adds authorization management, and one is a shorter three-item set.
 * JvmName sets the class name that Java callers use for these functions.
 */
@file:JvmName("BottomDialogFunctionModelKt")

package com.belmetor.cloudphone.ui.view.dialog

import com.belmetor.cloudphone.R

/**
 * Order is restart, upload, group, reset, switch, then upgrade unless the specification equals
 * "3". A null specification therefore gives six items, and "3" gives five.
 */
fun commonDeviceFunction(specification:String?):MutableList<BottomDialogFunctionModel>{
    val list=mutableListOf(
        BottomDialogFunctionModel("restart","一键重启",R.mipmap.reboot),
        BottomDialogFunctionModel("upload","文件上传",R.drawable.ic_device_info_app_upload),
        BottomDialogFunctionModel("group","云机分组",R.drawable.ic_device_info_group),
        BottomDialogFunctionModel("reset","一键重置",R.drawable.ic_device_info_reset))

    list.add(BottomDialogFunctionModel("switch","一键换机",R.drawable.ic_device_info_system_switch))

    //规格为3时不显示云机升级
    if(specification!="3"){
        list.add(BottomDialogFunctionModel("upgrade","云机升级",R.drawable.ic_device_info_phone_upgrade))
    }

    return list
}

/**
 * Five fixed items: the same first four as the common list, then "auth" in place of switch and
 * upgrade.
 */
fun authDeviceFunction():MutableList<BottomDialogFunctionModel>{

    return mutableListOf(
        BottomDialogFunctionModel("restart","一键重启",R.mipmap.reboot),
        BottomDialogFunctionModel("upload","文件上传",R.drawable.ic_device_info_app_upload),
        BottomDialogFunctionModel("group","云机分组",R.drawable.ic_device_info_group),
        BottomDialogFunctionModel("reset","一键重置",R.drawable.ic_device_info_reset),
        BottomDialogFunctionModel("auth","授权管理",R.drawable.ic_device_info_auth_manager))
}

/**
 * Only restart, upload and reset; there is no group, switch, upgrade or auth action.
 */
fun authedDeviceFunction():MutableList<BottomDialogFunctionModel>{
    return mutableListOf(
        BottomDialogFunctionModel("restart","一键重启",R.mipmap.reboot),
        BottomDialogFunctionModel("upload","文件上传",R.drawable.ic_device_info_app_upload),
        BottomDialogFunctionModel("reset","一键重置",R.drawable.ic_device_info_reset))
}
