// Stand-in for drake Net (com.drake.net), which no registry serves: only the members this app calls.
package com.drake.net.cookie

import android.content.Context
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Cookie jar kept in memory and, for cookies with an expiry date, in SharedPreferences, so they
 * outlive the process.
 */
class PersistentCookieJar(context: Context) : CookieJar {
    private val prefs = context.getSharedPreferences("net_cookies", Context.MODE_PRIVATE)
    private val cookies = mutableListOf<Cookie>()

    init {
        for ((key, value) in prefs.all) {
            val url = "https://" + key.substringBefore('|') + "/"
            val cookie = url.toHttpUrlOrNull()?.let { Cookie.parse(it, value as String) }
            if (cookie != null) cookies.add(cookie)
        }
    }

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val editor = prefs.edit()
        for (cookie in cookies) {
            this.cookies.removeAll { it.sameSlot(cookie) }
            editor.remove(cookie.key())
            if (cookie.expiresAt > System.currentTimeMillis()) {
                this.cookies.add(cookie)
                if (cookie.persistent) editor.putString(cookie.key(), cookie.toString())
            }
        }
        editor.apply()
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val now = System.currentTimeMillis()
        val expired = cookies.filter { it.expiresAt <= now }
        if (expired.isNotEmpty()) {
            cookies.removeAll(expired)
            prefs.edit().apply { expired.forEach { remove(it.key()) } }.apply()
        }
        return cookies.filter { it.matches(url) }
    }

    private fun Cookie.sameSlot(other: Cookie) =
        name == other.name && domain == other.domain && path == other.path

    private fun Cookie.key() = domain + "|" + path + "|" + name
}
