package app.ads.callbacks

import android.os.Handler
import android.os.Looper

/** Stand-in for an SDK-internal main-thread executor: execute posts the command to the main looper. */
class MainThreadExecutor(private val handler: Handler = Handler(Looper.getMainLooper())) {
    fun execute(command: Runnable) {
        handler.post(command)
    }
}
