/*
 * Adds the given string unchanged as the taskIds parameter of a URL request.
 */
package com.belmetor.cloudphone.ui.view.fragment

import com.drake.net.request.UrlRequest

class TencentTaskStatusIdsBlock(private val taskIds:String):(UrlRequest) ->Unit{
    override fun invoke(request: UrlRequest) {
        request.param("taskIds",taskIds)
    }
}
