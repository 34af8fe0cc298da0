// Stand-in for drake Net (com.drake.net), which no registry serves: only the members this app calls.
package com.drake.net.exception

import okhttp3.Response

/** The response could not be converted to the asked type. */
class ConvertException(
    response: Response,
    message: String? = null,
    cause: Throwable? = null,
) : NetException(response, message, cause)
