// Stand-in for drake Net (com.drake.net), which no registry serves: only the members this app calls.
package com.drake.net.convert

import java.lang.reflect.Type
import okhttp3.Response

/** Turns a response into an object of the type [succeed]. */
interface NetConverter {
    fun <R> onConvert(succeed: Type, response: Response): R
}
