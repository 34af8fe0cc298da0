/*
 * Adapts a plain (Any?) -> Unit function into a lifecycle Observer, calling that function with
 * each delivered value.
 */
package com.belmetor.cloudphone.ui.view.fragment

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.Intrinsics

internal class HomeFragmentObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override fun equals(other: Any?): Boolean {

                // Two wrappers are equal only when both are observer adapters around the same
                // function delegate, so wrapping one lambda twice gives equal observers with
                // matching hash codes.
                if (other is Observer<*> && other is FunctionAdapter) {
                    return Intrinsics.areEqual(
                        getFunctionDelegate(),
                        (other as? FunctionAdapter)?.getFunctionDelegate()
                    )
                } else return false

    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: Any?) {
        function(value)
    }

}
