// Stands in for the stack-trace helper ffmpeg-kit uses (smart-exception's
// Exceptions.getStackTraceString, not served here).
package com.arthenica.smartexception.java

import android.util.Log

object Exceptions {
    @JvmStatic
    fun getStackTraceString(e: Throwable): String = Log.getStackTraceString(e)
}
