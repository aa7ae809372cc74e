package app.splitcompat

import android.content.Context

/**
 * Stand-in for Play Core's SplitCompat.install (emulating installed splits). The app ships no
 * dynamic feature splits, so there is nothing to load and the call succeeds.
 */
object SplitLoader {
    fun install(context: Context, verify: Boolean): Boolean = true
}
