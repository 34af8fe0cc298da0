/*
 * Serializable single-field wrapper; imageBase64 defaults to empty when the key is absent.
 */
package com.belmetor.cloudphone.http.model

import kotlinx.serialization.Serializable

@Serializable
data class ImgCaptchaModel(
    var imageBase64: String = "",
)
