package core

import app.ads.consent.ConsentManager
import app.util.AppLogger
import callback.PendingAction

/** Told when ad consent has been gathered (kind 0: the application's): logs the consent state. */
class ConsentGatheredCallback(val kind: Int) : PendingAction {
    override fun invoke(): Any? {
        val info = ConsentManager.consentInformation
        // Nothing starts here; the consent state is only logged.
        AppLogger.log("UMPUtils consent status ${info.consentStatus}, canRequestAds ${info.canRequestAds()}")
        return Unit
    }
}
