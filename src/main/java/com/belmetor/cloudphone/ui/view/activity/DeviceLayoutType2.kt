/*
 * Layout chooser that ignores model and position and always returns the given layout.
 */
package com.belmetor.cloudphone.ui.view.activity

class DeviceLayoutType2(private val layout: Int) : (Any, Int) -> Int {
    override fun invoke(model: Any, position: Int): Int {
        return layout
    }
}
