/*
 * Serializable holder for one info string, which defaults to empty when the field is absent.
 */
package com.belmetor.cloudphone.data.model

import kotlinx.serialization.Serializable

@Serializable
data class PromoteQrcodeModel(var info: String = "")
