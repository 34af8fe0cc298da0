/*
 * Writes a fixed JSON body with page 1, status 1, and page size Int.MAX_VALUE.
 */
package com.belmetor.cloudphone.ui.view.fragment

import com.drake.net.request.BodyRequest

object AuthorizedModelRequestBlock:(BodyRequest) ->Unit{
    override fun invoke(p1: BodyRequest) {
            p1.json("pageNum" to 1,
                "pageSize" to Int.MAX_VALUE,
                "status" to  1)
    }
}
