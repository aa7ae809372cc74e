/*
 * Opens a store search or completes ad setup, depending on kind. The store path tries the Play
 * Store app and then the web page; the ad path marks setup done, starts the shared manager when
 * allowed, and then notifies the ready callback.
 */
package app.intent

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.ads.AdLifecycleController
import app.util.AppLogger
import callback.PendingAction

// kind 0 opens the publisher's listing in the Play Store, any other kind finishes ad initialization.
class StoreLaunchTask(val context: Context, val kind: Int) : PendingAction {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:SamplePublisher"))
                    intent.setPackage("com.android.vending")
                    Dispatcher.startIntent(context, intent)
                } catch (t: Throwable) {
                    // The web fallback is not guarded, so a failure here escapes invoke.
                    Dispatcher.startIntent(context, Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:SamplePublisher")))
                }
            }
            else -> {
                AppLogger.logDebug("AdsManager init done")
                // initialized is set before the manager is checked, so it is true even when ads
                // are disabled.
                AdLifecycleController.initialized.set(true)
                if (!AdLifecycleController.adsDisabled.get()) {
                    // The isInitialized check stops a repeat run from initializing the manager
                    // twice.
                    if (!AdLifecycleController.manager.isInitialized()) {
                        AdLifecycleController.manager.initialize(context)
                    }
                }
                // When readyCallback is null nothing further runs.
                AdLifecycleController.readyCallback?.invoke()
            }
        }
        return Unit
    }
}
