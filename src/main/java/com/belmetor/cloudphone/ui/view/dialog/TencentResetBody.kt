/*
 * Body lambda that puts the constructor's deviceId as the only element of a JSON instanceIds
 * array.
 */
package com.belmetor.cloudphone.ui.view.dialog

import com.drake.net.request.BodyRequest

class TencentResetBody(private val deviceId: String) : Function1<BodyRequest, Unit> {
    override fun invoke(post: BodyRequest) {
        post.json(
            "instanceIds" to arrayOf(
                deviceId
            )
        )

    }
}
