package com.belmetor.cloudphone.ui.view

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.belmetor.cloudphone.data.model.unityDeviceListBean
import com.belmetor.cloudphone.data.repository.NetworkManager
import com.belmetor.cloudphone.data.repository.ProductRepository
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/** What the device-sheet and group tests share: waiting for the network, list rows, the demo phones. */
internal object SheetTesting {

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until [done], for at most 20 s. */
    fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
            idle()
        }
    }

    /** Each row of [rv], bound as the list binds it (the generated item layouts fill the height). */
    @Suppress("UNCHECKED_CAST")
    fun rows(rv: RecyclerView): List<View> {
        val adapter = rv.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return (0 until adapter.itemCount).map { i ->
            adapter.createViewHolder(rv, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }.itemView
        }
    }

    /** The device list the home page shows, as the app fetches it. */
    fun homeList(): List<unityDeviceListBean.Data> = runBlocking { NetworkManager(ProductRepository()).unityDeviceList().data }

    fun device(userDeviceId: String) = homeList().first { it.userDeviceId == userDeviceId }
}
