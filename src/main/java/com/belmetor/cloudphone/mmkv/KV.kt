package com.belmetor.cloudphone.mmkv

import android.content.Context
import android.content.SharedPreferences
import com.belmetor.cloudphone.data.model.UserInfoModel
import kotlinx.serialization.json.Json
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Key-value store of the logged-in user and small app settings. MMKV's native library does not
 * load on the JVM that runs the app here, so the values live in SharedPreferences; the user is
 * kept as JSON. A null user means "not logged in".
 */
object KV {
    private const val KEY_USER_INFO = "user_info"
    private val json = Json { ignoreUnknownKeys = true }
    private lateinit var prefs: SharedPreferences

    @JvmStatic
    fun init(context: Context) {
        prefs = context.getSharedPreferences("kv", Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun putUserInfo(userInfo: UserInfoModel?) {
        prefs.edit().apply {
            if (userInfo == null) remove(KEY_USER_INFO)
            else putString(KEY_USER_INFO, json.encodeToString(UserInfoModel.serializer(), userInfo))
        }.apply()
    }

    @JvmStatic
    fun getUserInfo(): UserInfoModel? =
        prefs.getString(KEY_USER_INFO, null)?.let { json.decodeFromString(UserInfoModel.serializer(), it) }

    /** Property form of [getUserInfo], which callers use too. */
    val userInfo: UserInfoModel?
        @JvmName("userInfo") get() = getUserInfo()

    fun string(key: String, default: String) = object : ReadWriteProperty<Any?, String> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): String = prefs.getString(key, default) ?: default
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
            prefs.edit().putString(key, value).apply()
        }
    }
}
