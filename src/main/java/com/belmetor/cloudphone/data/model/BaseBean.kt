package com.belmetor.cloudphone.data.model

import kotlinx.serialization.Serializable

/**
 * Answer of the batch device calls (dbRebootCloudPhone, dbResetCloudPhone, updateDeviceGroup,
 * batchDeleteDeviceGroup), which report success as code 200.
 */
@Serializable
data class BaseBean(
    var code: Int = 0
)
