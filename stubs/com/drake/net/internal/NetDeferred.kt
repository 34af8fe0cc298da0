// Stand-in for drake Net (com.drake.net), which no registry serves: only the members this app calls.
package com.drake.net.internal

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.InternalCoroutinesApi

/** The Deferred of a request; await() gives the converted result or throws the request's error. */
@OptIn(InternalCoroutinesApi::class)
class NetDeferred<M>(private val deferred: Deferred<M>) : Deferred<M> by deferred
