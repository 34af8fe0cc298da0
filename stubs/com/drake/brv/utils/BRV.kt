// Stand-in for BRV (com.drake.brv), which no registry serves: only the members this app calls.
// RecyclerView extensions: layout managers, adapter setup and models.
package com.drake.brv.utils

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.drake.brv.BindingAdapter

fun RecyclerView.linear(orientation: Int = RecyclerView.VERTICAL): RecyclerView {
    layoutManager = LinearLayoutManager(context, orientation, false)
    return this
}

fun RecyclerView.grid(spanCount: Int): RecyclerView {
    layoutManager = GridLayoutManager(context, spanCount)
    return this
}

fun RecyclerView.setup(block: BindingAdapter.(RecyclerView) -> Unit): BindingAdapter {
    val adapter = BindingAdapter()
    adapter.block(this)
    this.adapter = adapter
    return adapter
}

/** The RecyclerView's adapter, which [setup] made. */
internal val RecyclerView.bindingAdapter: BindingAdapter
    get() = adapter as? BindingAdapter
        ?: throw IllegalStateException("RecyclerView has no BindingAdapter; call setup first")

fun RecyclerView.setModels(models: List<Any?>?) {
    bindingAdapter.models = models
}

// Two files import addType and getBinding from here; the members of the same name are what calls use.
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
inline fun <reified M> BindingAdapter.addType(@LayoutRes layout: Int) {
    addType<M>(layout)
}

@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
inline fun <reified B : ViewBinding> BindingAdapter.BindingViewHolder.getBinding(): B = getBinding<B>()
