/*
 * Carries a request ID, access token and access info as serializable strings.
 */
package com.belmetor.cloudphone.data.model

import kotlinx.serialization.Serializable

/**
 * The empty-string defaults make every field optional when decoding.
 */
@Serializable
data class TencentAccessTokenModel(
    //请求ID
    var requestId: String = "",
    //Token
    var accessToken: String = "",
    //应用信息
    var accessInfo: String = ""
)
