// Stands in for the stack-trace helper ffmpeg-kit uses (smart-exception's
// Exceptions.getStackTraceString, not served here).
package errors

import android.util.Log

object ExceptionUtils {
    @JvmStatic
    fun stackTraceString(e: Throwable): String = Log.getStackTraceString(e)
}
