// Stand-in for drake Net (com.drake.net), which no registry serves: only the members this app calls.
package com.drake.net.interceptor

import com.drake.net.request.BaseRequest

/** Called for every request before it is built, e.g. to add common headers. */
interface RequestInterceptor {
    fun interceptor(request: BaseRequest)
}
