/*
 * Sets a JSON body of page 1, status 1 and page size Int.MAX_VALUE, so one page holds every
 * result.
 */
package com.belmetor.cloudphone.ui.view.fragment

import com.drake.net.request.BodyRequest

internal object AuthorizedListBlock : (BodyRequest) -> Unit {

    override fun invoke(thisPost: BodyRequest) {
        thisPost.json(
            "pageNum" to 1,
            "pageSize" to Int.MAX_VALUE,
            "status" to 1
        )
    }

}
