package com.belmetor.cloudphone.data.model

import kotlinx.serialization.Serializable

/**
 * 腾讯云上传进度数据模型
 */
@Serializable
data class TencentUploadProgressModel(
    /**
     * 完成进度任务ID
     */
    var taskId:String="",
    /**
     * 文件名
     */
    var fileName:String="",
    /**
     * 文件总大小 (字符串)
     */
    var totalSize:String="",
    /**
     * 已经上传大小 (字符串)
     */
    var bytesWritten:String="",
    /**
     * 上传进度百分比 (0-100)
     */
    var percentage:Int=0,
    /**
     * 是否完成
     */
    var completed:Boolean=false,
    /**
     * 是否失败
     */
    var failed:Boolean=false,
    /**
     * 最后更新时间
     */
    var lastUpdateTime:String="",
    /**
     * 开始时间
     */
    var startTime:String=""
)
