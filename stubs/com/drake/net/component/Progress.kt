// Stand-in for drake Net (com.drake.net), which no registry serves: only the members this app calls.
package com.drake.net.component

/** Bytes transferred so far out of the total (-1 when the total is unknown). */
class Progress(val currentByteCount: Long, val totalByteCount: Long) {
    /** Percent done, 0 to 100. */
    fun progress(): Int =
        if (totalByteCount <= 0) 0 else (currentByteCount * 100 / totalByteCount).toInt()

    override fun toString(): String = "Progress(${progress()}%, $currentByteCount/$totalByteCount bytes)"
}
