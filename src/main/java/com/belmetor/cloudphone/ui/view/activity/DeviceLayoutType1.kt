/*
 * Layout chooser that returns the same layout for every model and position.
 */
package com.belmetor.cloudphone.ui.view.activity

class DeviceLayoutType1(private val layout: Int) : (Any, Int) -> Int {
    override fun invoke(model: Any, position: Int): Int {
        return layout
    }
}
