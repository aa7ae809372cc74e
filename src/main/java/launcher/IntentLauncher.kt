package launcher

import android.content.Context
import android.content.Intent
import app.intent.Dispatcher
import app.util.AppLogger
import callback.PendingAction

/**
 * Starts an intent from a settings row once posted to the main thread (Dispatcher.postOnMain).
 * kind names the row it serves, for the log: 0 this app's web listing, 1 its store listing, 2 the
 * feedback mail. When no app can take the intent, nothing starts.
 */
class IntentLauncher(val context: Context, val intent: Intent, val kind: Int) : PendingAction {
    override fun invoke(): Any? {
        // Any failure, such as no app taking the intent, is logged and dropped, so the posted task
        // does not throw on the main thread.
        try {
            Dispatcher.startIntent(context, intent)
        } catch (t: Throwable) {
            AppLogger.logDebug("IntentLauncher $kind err : $t")
        }
        return Unit
    }
}
