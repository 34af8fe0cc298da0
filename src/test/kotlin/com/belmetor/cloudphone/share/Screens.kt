package com.belmetor.cloudphone.share

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.ui.view.SheetTesting
import com.belmetor.cloudphone.ui.view.activity.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** Starts the screen [type] with the extras of [intent], as the app's own startActivity would. */
fun <A : Activity> start(type: Class<A>, intent: Intent = Intent()): A =
    Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get()

/** The dialog fragment shown under [tag], once it shows. */
fun FragmentActivity.dialog(tag: String): DialogFragment {
    Session.waitUntil { (supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.dialog?.isShowing == true }
    return supportFragmentManager.findFragmentByTag(tag) as DialogFragment
}

/** Row [position] of this list, scrolled into view. */
fun RecyclerView.row(position: Int): View {
    if (findViewHolderForAdapterPosition(position) == null) scrollToPosition(position)
    Session.waitUntil { findViewHolderForAdapterPosition(position) != null }
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/** The text of view [id] in row [position] of this list. */
fun RecyclerView.text(position: Int, id: Int): String =
    row(position).findViewById<TextView>(id).text.toString()

/** Waits until this list holds [count] rows. */
fun RecyclerView.waitForRows(count: Int) = Session.waitUntil { adapter?.itemCount == count }

/** A tap on the view [id] of this activity. */
fun Activity.tap(id: Int) {
    findViewById<View>(id).performClick()
}

/** The text of the TextView [id] of this activity. */
fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

/** The cards of the logged-in account's home tab, as "name" or "name status" where a card shows a sharing status. */
fun homeCards(): List<String> {
    val cards = start(MainActivity::class.java).findViewById<ViewPager2>(R.id.viewPager2)
    Session.waitUntil { (cards.adapter?.itemCount ?: 0) > 1 }
    return SheetTesting.rows(cards.getChildAt(0) as RecyclerView).dropLast(1).map {
        val name = it.findViewById<TextView>(R.id.tv_device_name).text
        if (it.findViewById<View>(R.id.lay_auth).visibility == View.VISIBLE) "$name ${it.findViewById<TextView>(R.id.tv_auth_status).text}" else "$name"
    }
}
