/*
 * Maps any item and position to the one layout value passed in at construction.
 */
package com.belmetor.cloudphone.ui.view.dialog

internal class AddTypeLayout2(
    private val layout: Int,
) : (Any, Int) -> Int? {
    override fun invoke(
        item: Any,
        position: Int,
    ): Int? = layout
}
