/*
 * Fills a request body with JSON holding the current version name and code, plus a fixed platform
 * value of 1.
 */
package com.belmetor.cloudphone.ui.view.fragment

import com.drake.net.request.BodyRequest

private class CheckUpdateBody(
    private val versionName: String?,
    private val versionCode: String?
) : (BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {
        request.json(
            "currentVersion" to versionName,
            "currentVersionCode" to versionCode,
            "platform" to 1
        )
    }
}
