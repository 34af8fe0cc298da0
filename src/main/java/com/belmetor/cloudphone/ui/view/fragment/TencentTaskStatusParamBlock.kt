/*
 * Request block that adds a single taskIds parameter, passing the given string unchanged.
 */
package com.belmetor.cloudphone.ui.view.fragment

import com.drake.net.request.UrlRequest

internal class TencentTaskStatusParamBlock(
    private val taskIds: String
) : (UrlRequest) -> Unit {

    override fun invoke(request: UrlRequest) {

                // key 和 value 分开传递
                request.param("taskIds", taskIds)

    }

}
