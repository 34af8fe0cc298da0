/*
 * Returns the layout value it was given for every item and position, ignoring both arguments.
 */
package com.belmetor.cloudphone.ui.view.dialog

internal class AddTypeLayout1(
    private val layout: Int,
) : (Any, Int) -> Int? {
    override fun invoke(
        item: Any,
        position: Int,
    ): Int? = layout
}
