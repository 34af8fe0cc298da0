/*
 * Adapts a one-argument Kotlin function into a LiveData Observer. Through FunctionAdapter it also
 * exposes that function, so equality and hashing follow the wrapped function.
 */
package com.belmetor.cloudphone.ui.view.fragment

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

// 将 Kotlin 函数包装为 LiveData 的 Observer
internal class MainFragmentObserver(
    private val function: Function1<@JvmSuppressWildcards Any, Unit>
) : Observer<Any>, FunctionAdapter {

    // 按被包装的函数判断相等，便于 LiveData 去重
    override fun equals(other: Any?): Boolean {
        // Two adapters wrapping the same function count as equal, whatever their concrete class.
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: Any) {
        function.invoke(value)
    }
}
