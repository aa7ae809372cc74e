package app.ads.consent

import app.util.AppLogger
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

/** The consent form was closed: consent is gathered, and ads start if it lets them be requested. */
class ConsentFormCallback : ConsentForm.OnConsentFormDismissedListener {
    /**
     * Consent is reported as gathered even after a form error. Ads start only if consent now lets
     * them be requested.
     */
    override fun onConsentFormDismissed(error: FormError?) {
        if (error != null) {
            AppLogger.log("UMPUtils consent form error: ${error.message}")
        }
        ConsentManager.onConsentGathered()
        if (ConsentManager.consentInformation.canRequestAds()) {
            ConsentManager.initAds()
        }
    }
}
