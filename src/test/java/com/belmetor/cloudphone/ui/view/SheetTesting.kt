package com.belmetor.cloudphone.ui.view

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.data.model.unityDeviceListBean
import com.belmetor.cloudphone.data.repository.NetworkManager
import com.belmetor.cloudphone.data.repository.ProductRepository
import com.belmetor.cloudphone.databinding.FragmentDeviceBinding
import com.belmetor.cloudphone.ui.view.activity.MainActivity
import com.belmetor.cloudphone.ui.view.fragment.MainFragment
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What the device-sheet, group and home-list tests share: waiting for the network, list rows and dragging them, the demo phones. */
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

    /** The home tab's views in [main] (its layout sits in BaseFragment's frame), once the tab has its view. */
    fun homeTab(main: MainActivity): FragmentDeviceBinding {
        waitFor("the home tab") { main.supportFragmentManager.fragments.any { it is MainFragment && it.view != null } }
        val frame = main.supportFragmentManager.fragments.first { it is MainFragment }.requireView()
        return FragmentDeviceBinding.bind(frame.findViewById<ViewGroup>(R.id.lay_content).getChildAt(0))
    }

    /** Each row of [rv], bound as the list binds it (the generated item layouts fill the height). */
    @Suppress("UNCHECKED_CAST")
    fun rows(rv: RecyclerView): List<View> {
        val adapter = rv.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return (0 until adapter.itemCount).map { i ->
            adapter.createViewHolder(rv, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }.itemView
        }
    }

    /**
     * Long-presses entry [from] of the home list [rv] and drags it just past entry [to], as a finger does.
     * The finger stays inside the list: at its edge the list would scroll on every frame while it is held.
     */
    fun drag(rv: RecyclerView, from: Int, to: Int) {
        val a = rv.findViewHolderForAdapterPosition(from)!!.itemView
        val b = rv.findViewHolderForAdapterPosition(to)!!.itemView
        // past the target's middle by a quarter of the entry, along the way from one to the other
        fun past(from: Int, to: Int, size: Int) = to + size / 2f + Integer.signum(to - from) * size / 4f
        val start = Pair(a.left + a.width / 2f, a.top + a.height / 2f)
        val end = Pair(past(a.left, b.left, b.width), past(a.top, b.top, b.height))
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, step: Int) {
            val x = start.first + (end.first - start.first) * step / 4
            val y = start.second + (end.second - start.second) * step / 4
            rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        touch(MotionEvent.ACTION_DOWN, 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
        for (step in 1..4) touch(MotionEvent.ACTION_MOVE, step)
        touch(MotionEvent.ACTION_UP, 4)
    }

    /** The device list the home page shows, as the app fetches it. */
    fun homeList(): List<unityDeviceListBean.Data> = runBlocking { NetworkManager(ProductRepository()).unityDeviceList().data }

    fun device(userDeviceId: String) = homeList().first { it.userDeviceId == userDeviceId }
}
