// Stand-in for drake Net (com.drake.net), which no registry serves: only the members this app calls.
package com.drake.net.interfaces

import com.drake.net.component.Progress

/** Hears upload progress; called on the thread that writes the request body. */
abstract class ProgressListener {
    abstract fun onProgress(p: Progress)
}
