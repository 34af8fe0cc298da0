package com.belmetor.cloudphone.data.model

/**
 * One choice of an exchange-record filter: the value sent to the server (0 means no filter) and the
 * label shown for it.
 */
data class ExchangeRecordFilterModel(
    var type: Int = 0,
    var typeName: String = ""
)
