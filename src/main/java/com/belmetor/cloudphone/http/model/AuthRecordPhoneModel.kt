package com.belmetor.cloudphone.http.model

import kotlinx.serialization.Serializable

/**
 * 授权记录 手机号
 */
@Serializable
data class AuthRecordPhoneModel(
    var receiveUserPhone: String = "", // 接收人手机号
    var firstAuthTime: String = "", // 首次授权时间
    var activeCount: Int = 0, // 活跃设备数量
    var totalCount: Int = 0, // 设备总数
    var deviceList: List<Device> = emptyList() // 设备列表
) {
    /**
     * 设备
     *
     * @property id 授权主记录 ID
     * @property instanceId 设备 ID
     * @property deviceAlias 设备别名
     * @property specification 规格名称
     * @property specificationCode 规格编码
     * @property systemModel 系统型号
     * @property shareStartTime 授权开始时间
     * @property shareEndTime 授权结束时间
     * @property status 状态
     * @property errorMsg 失败原因
     * @property statusDesc 状态描述
     * @property remark 备注
     * @property canExtend 是否可续授权
     * @property canCancel 是否可撤销
     * @property isSelected 是否选中
     */
    @Serializable
    data class Device(
        var id: String = "", // 授权主记录 ID
        var instanceId: String = "", // 设备 ID
        var deviceAlias: String = "", // 设备别名
        var specification: String = "", // 规格名称
        var specificationCode: String = "", // 规格编码
        var systemModel: String = "", // 系统型号
        var shareStartTime: String = "", // 授权开始时间
        var shareEndTime: String = "", // 授权结束时间
        var status: Int = 0, // 状态
        var errorMsg: String = "", // 失败原因
        var statusDesc: String = "", // 状态描述
        var remark: String = "", // 备注
        var canExtend: Boolean = false, // 是否可续授权
        var canCancel: Boolean = false, // 是否可撤销
        var isSelected: Boolean = false, // 是否选中
    )
}
