package listener

import android.app.Application
import app.ads.AdLifecycleController
import app.ads.consent.ConsentManager
import app.util.AppLogger
import callback.PendingAction

/**
 * The consent state settled: when ads may be requested and the ad manager has not started yet
 * (consent came only now), they start.
 */
class ConsentStateListener(val app: Application) : PendingAction {
    override fun invoke(): Any? {
        val canRequestAds = ConsentManager.consentInformation.canRequestAds()
        AppLogger.log("UMPUtils consent state: canRequestAds $canRequestAds, ads started ${AdLifecycleController.initialized.get()}")
        // Runs every time consent allows ads; the started state is only logged here, so initAds
        // must bear a repeat call.
        if (canRequestAds) {
            ConsentManager.initAds()
        }
        return Unit
    }
}
