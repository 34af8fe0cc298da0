// Stand-in for drake Net (com.drake.net), which no registry serves: only the members this app calls.
package com.drake.net.scope

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.drake.net.NetConfig
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Runs one block on [dispatcher]. It is cancelled when [lifecycleOwner] reaches [lifeEvent]; an
 * error goes to the block given to [catch], or to [handleError] when there is none. (All scopes of
 * this stand-in are net scopes: scopeNet, scopeNetLife.)
 */
open class AndroidScope(
    lifecycleOwner: LifecycleOwner? = null,
    private val lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
) : CoroutineScope {
    private var catch: (AndroidScope.(Throwable) -> Unit)? = null
    private var error: Throwable? = null
    private val app = NetConfig.app
    private val job = SupervisorJob()
    private val exceptionHandler = CoroutineExceptionHandler { _, e ->
        error = e
        catch?.invoke(this, e) ?: handleError(e)
    }

    override val coroutineContext: CoroutineContext = dispatcher + job + exceptionHandler

    init {
        val lifecycle = lifecycleOwner?.lifecycle
        if (lifecycle != null) {
            val observer = LifecycleEventObserver { _, event -> if (event == lifeEvent) cancel() }
            lifecycle.addObserver(observer)
            // Lifecycle observers may only be removed on the main thread.
            job.invokeOnCompletion { Handler(Looper.getMainLooper()).post { lifecycle.removeObserver(observer) } }
        }
    }

    /** Starts [block]; the scope completes when it and its children are done. */
    internal fun start(block: suspend CoroutineScope.() -> Unit): AndroidScope {
        launch(block = block)
        job.complete()
        return this
    }

    /** [block] receives the error that ended the scope (cancellation excepted). */
    fun catch(block: AndroidScope.(Throwable) -> Unit): AndroidScope {
        catch = block
        return this
    }

    /** [block] runs when the scope has ended, with the error or cancellation that ended it, or null. */
    fun finally(block: AndroidScope.(Throwable?) -> Unit): AndroidScope {
        job.invokeOnCompletion { block(this, error ?: it) }
        return this
    }

    /** The default handling of a net scope's error: its message (a backend's msg) is shown in a toast, and logged. */
    open fun handleError(e: Throwable) {
        Log.e("Net", "request scope failed: $e", if (NetConfig.debug) e else null)
        Handler(Looper.getMainLooper()).post {
            // A scope of an app that has gone (under Robolectric: one of an earlier test) leaves only the log;
            // so does one that fails while the next test's app is being set up, before it replaces NetConfig.app.
            if (app != null && app === NetConfig.app) runCatching { Toast.makeText(app, e.message ?: e.toString(), Toast.LENGTH_SHORT).show() }
        }
    }

    open fun cancel(cause: CancellationException? = null) {
        job.cancel(cause)
    }
}
