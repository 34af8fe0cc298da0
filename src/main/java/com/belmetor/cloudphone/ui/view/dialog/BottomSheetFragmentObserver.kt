/*
 * Wraps a lambda as a LiveData Observer that hands each changed value to it.
 */
package com.belmetor.cloudphone.ui.view.dialog

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class BottomSheetFragmentObserver(private val function: (Any?) -> Unit) :
    Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Any Observer that is also a FunctionAdapter with an equal lambda counts as equal, so two
     * wrappers of one lambda act as one observer.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*>
                && other is FunctionAdapter
                && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }


    override fun onChanged(t: Any?) {
        function(t)
    }
}
