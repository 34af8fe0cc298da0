package com.belmetor.cloudphone.http

import com.drake.net.convert.NetConverter
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import java.lang.reflect.Type
import kotlin.reflect.KType
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.serializer
import okhttp3.Response

/**
 * Reads the backend envelope {"code":10000,"msg":"…","data":…} and decodes `data` into the asked
 * type with kotlinx.serialization. A code other than 10000 throws a NetException whose message is
 * the server's msg, so a catch block can show e.message as it is.
 */
class SerializationConverter : NetConverter {

    override fun <R> onConvert(succeed: Type, response: Response): R {
        val body = response.body?.string().orEmpty()
        val envelope = try {
            json.parseToJsonElement(body) as JsonObject
        } catch (e: Exception) {
            throw ConvertException(response, "HTTP ${response.code}: the body is not a JSON envelope", e)
        }
        val code = (envelope["code"] as? JsonPrimitive)?.intOrNull
        if (code != SUCCESS) {
            throw NetException(response, (envelope["msg"] as? JsonPrimitive)?.contentOrNull)
        }
        val data: JsonElement = envelope["data"] ?: JsonNull
        @Suppress("UNCHECKED_CAST")
        return when (succeed) {
            // A String result is the data string itself (or the JSON text of other data).
            String::class.java -> when (data) {
                is JsonNull -> ""
                is JsonPrimitive -> data.content
                else -> data.toString()
            } as R
            // Callers asking for Any ignore the result.
            Any::class.java -> data as R
            else -> {
                // setKType put the full Kotlin type on the request; it keeps nullability.
                val kType = response.request.tag(KType::class.java)
                val serializer = if (kType != null) serializer(kType) else serializer(succeed)
                json.decodeFromJsonElement(serializer, data) as R
            }
        }
    }

    companion object {
        const val SUCCESS = 10000

        private val json = Json {
            ignoreUnknownKeys = true
            coerceInputValues = true
        }
    }
}
