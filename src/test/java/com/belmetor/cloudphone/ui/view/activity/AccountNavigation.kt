package com.belmetor.cloudphone.ui.view.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import backend.SmsInbox
import com.belmetor.cloudphone.MyApplication
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.TestSession
import com.belmetor.cloudphone.data.repository.ProductRepository
import com.belmetor.cloudphone.mmkv.KV
import com.belmetor.cloudphone.utils.SPUtil
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Starts [T] with the plain Intent the app's screens use for it. */
inline fun <reified T : Activity> start(): T = startController<T>().get()

/** As [start], with the screen's controller (to turn it). */
inline fun <reified T : Activity> startController(): ActivityController<T> =
    Robolectric.buildActivity(T::class.java, Intent(RuntimeEnvironment.getApplication(), T::class.java)).setup()

/** Opens the screen this one started last (it must be a [T]), with the Intent it was started with. */
inline fun <reified T : Activity> Activity.follow(): T = followController<T>().get()

/** As [follow], with the screen's controller (to turn it). */
inline fun <reified T : Activity> Activity.followController(): ActivityController<T> {
    var intent: Intent? = null
    TestSession.waitUntil("${T::class.java.simpleName} to start") { intent = shadowOf(this).nextStartedActivity; intent != null }
    assertEquals(T::class.java.name, intent!!.component?.className)
    return Robolectric.buildActivity(T::class.java, intent).setup()
}

/** Opens the home screen as the start leaves it and taps its My tab (the controller, to resume it on return). */
fun myTab(): ActivityController<MainActivity> {
    val main = Robolectric.buildActivity(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup()
    main.get().findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigation_notifications
    TestSession.waitUntil("the My tab") { main.get().findViewById<View>(R.id.mub)?.isShown == true }
    return main
}

/** Logs a phone in with an SMS code as the code-login screen does (a new phone is registered, without a password). */
fun logInBySms(phone: String) = runBlocking {
    val app = MyApplication.application
    val repository = ProductRepository()
    repository.sendCode(phone, "1")
    val login = repository.login(JsonObject().apply {
        addProperty("code", SmsInbox.smsCode(phone))
        addProperty("loginType", 2)
        addProperty("phone", phone)
    })
    SPUtil.putString(app, "token", login.token)
    KV.putUserInfo(repository.userinfo())
}
