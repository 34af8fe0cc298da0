// Stand-in for drake Net (com.drake.net), which no registry serves: only the members this app calls.
package com.drake.net.exception

import okhttp3.Response

/** A failed request, with the response it came with. */
open class NetException(
    val response: Response,
    message: String? = null,
    cause: Throwable? = null,
) : Exception(message, cause)
