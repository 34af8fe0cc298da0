/*
 * Exposes one string setting, delegated through KV under the key update_dialog_last_date.
 */
package com.belmetor.cloudphone.mmkv

object AppConfig {

    var updateDialogLastDate by KV.string("update_dialog_last_date", "")
}
