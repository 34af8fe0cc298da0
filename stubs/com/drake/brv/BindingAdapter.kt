// Stand-in for BRV (com.drake.brv), which no registry serves: only the members this app calls.
// A RecyclerView.Adapter over RecyclerView 1.2.1 whose view types are layout ids chosen by model class.
package com.drake.brv

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.typeOf

open class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {

    /** Model type -> layout id; a model matches an entry of its own class. */
    val typePool = mutableMapOf<KType, Any?.(Int) -> Int>()

    /** Interface type -> layout id; a model matches an entry it is an instance of. */
    val interfacePool = mutableMapOf<KType, Any?.(Int) -> Int>()

    private var onBind: (BindingViewHolder.() -> Unit)? = null
    private var onPayload: (BindingViewHolder.(List<Any>) -> Unit)? = null
    private val clickListeners = mutableMapOf<Int, BindingViewHolder.(Int) -> Unit>()

    // Kotlin code both assigns `models = list` and calls `setModels(list)`: the property's setter
    // gets another JVM name so that the function can have the plain one.
    var models: List<Any?>? = null
        @JvmName("assignModels")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun setModels(models: List<Any?>?) {
        this.models = models
    }

    inline fun <reified M> addType(@LayoutRes layout: Int) {
        addType<M> { layout }
    }

    inline fun <reified M> addType(noinline block: Any?.(Int) -> Int) {
        if (M::class.java.isInterface) {
            interfacePool[typeOf<M>()] = block
        } else {
            typePool[typeOf<M>()] = block
        }
    }

    fun onBind(block: BindingViewHolder.() -> Unit) {
        onBind = block
    }

    fun onPayload(block: BindingViewHolder.(payloads: List<Any>) -> Unit) {
        onPayload = block
    }

    // One id, not a vararg: the app also passes the block positionally (onClick(R.id.item, handler)).
    fun onClick(@IdRes id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        clickListeners[id] = block
    }

    @JvmName("onClickOf") // same JVM signature as onClick(id, block)
    infix fun @receiver:IdRes Int.onClick(block: BindingViewHolder.(viewId: Int) -> Unit) {
        clickListeners[this] = block
    }

    /** Appends [data] to the models (used by PageRefreshLayout for later pages). */
    internal fun addModels(data: List<Any?>?) {
        if (data.isNullOrEmpty()) return
        val old = models.orEmpty()
        models = old + data
    }

    override fun getItemCount(): Int = models?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        val model = models!![position]
        val modelClass = model?.javaClass
        typePool.forEach { (type, layout) ->
            if ((type.classifier as? KClass<*>)?.javaObjectType == modelClass) return model.layout(position)
        }
        interfacePool.forEach { (type, layout) ->
            if ((type.classifier as? KClass<*>)?.java?.isInstance(model) == true) return model.layout(position)
        }
        throw IllegalStateException("No addType for model ${modelClass?.name} at position $position")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        val holder = BindingViewHolder(itemView)
        clickListeners.forEach { (id, block) ->
            val view = itemView.findViewById<View>(id) ?: return@forEach
            view.setOnClickListener { holder.block(id) }
        }
        return holder
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder._data = models!![position]
        onBind?.invoke(holder)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int, payloads: MutableList<Any>) {
        val payload = onPayload
        if (payloads.isNotEmpty() && payload != null) {
            holder._data = models!![position]
            holder.payload(payloads)
        } else {
            onBindViewHolder(holder, position)
        }
    }

    inner class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val context: Context = itemView.context

        /** The model this holder was last bound to. */
        var _data: Any? = null

        val model: Any?
            @JvmName("model") get() = _data

        /** The binding made by [getBinding], kept so each holder binds its view once. */
        var viewBinding: ViewBinding? = null

        val modelPosition: Int get() = layoutPosition

        @Suppress("UNCHECKED_CAST")
        fun <M> getModel(): M = _data as M

        inline fun <reified B : ViewBinding> getBinding(): B {
            val cached = viewBinding
            if (cached is B) return cached
            val bound = B::class.java.getMethod("bind", View::class.java).invoke(null, itemView) as B
            viewBinding = bound
            return bound
        }

        @JvmName("bindViewBinding") // the getter of viewBinding takes the plain JVM name
        inline fun <reified B : ViewBinding> getViewBinding(): B = getBinding()

        fun <V : View> findView(@IdRes id: Int): V = itemView.findViewById<V>(id)!!
    }
}
