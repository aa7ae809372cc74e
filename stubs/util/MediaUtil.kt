// Stands in for the ExoPlayer internals R8 merged under this name (SntpClient's private
// initialization state and the library's Log.e), used by TaskCallback's DASH branch.
package util

import com.google.android.exoplayer2.util.Log

object MediaUtil {
    @JvmField
    val ntpLock = Any()

    @JvmField
    var ntpInitialized = false

    @JvmStatic
    fun logError(tag: String, message: String, error: Throwable?) = Log.e(tag, message, error)
}
