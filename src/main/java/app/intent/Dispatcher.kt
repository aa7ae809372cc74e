/*
 * Posts PendingAction callbacks to the main thread through one shared handler and starts
 * activities, setting LaunchState.launched first so it stays set even when startActivity throws.
 */
package app.intent

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import callback.PendingAction
import state.LaunchState

object Dispatcher {
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    fun postOnMain(task: PendingAction) {
        mainHandler.post { task() }
    }

    fun startIntent(context: Context, intent: Intent) {
        LaunchState.launched = true
        context.startActivity(intent)
    }
}
