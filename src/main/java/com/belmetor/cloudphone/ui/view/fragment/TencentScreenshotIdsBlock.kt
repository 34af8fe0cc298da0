/*
 * Sends the given ids as a top-level JSON array body in list order, so an empty list sends [].
 */
package com.belmetor.cloudphone.ui.view.fragment

import com.drake.net.request.BodyRequest
import org.json.JSONArray

class TencentScreenshotIdsBlock(private val tencentIds:ArrayList<String>):(BodyRequest) ->Unit{
    override fun invoke(request: BodyRequest) {
        val json = JSONArray()
        tencentIds.forEach {
            json.put(it)
        }
        request.json(json)
    }
}
