package app.ads.consent

import app.ads.AdLifecycleController
import app.util.AppLogger
import callback.PendingAction
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.gson.internal.ConsentFailureListener
import com.video.downloader.activity.MainActivity
import app.ui.listeners.ConsentInitListener
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Ad consent through Google's User Messaging Platform. The application sets it up; the main
 * activity asks for the consent information each time it starts ([ConsentInitListener] then shows
 * the form when one is needed). Once consent lets ads be requested, [initAds] starts the ads, once.
 */
object ConsentManager {
    /**
     * Both must be set before any call here, or the read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var consentInformation: ConsentInformation
    lateinit var requestParameters: ConsentRequestParameters

    /** Told when consent has been gathered (after the form, or when none was needed). */
    var gatheredCallback: PendingAction? = null

    /** Starts the ads. */
    var callback: PendingAction? = null

    /** Told after the gathered callback, with the consent state settled. */
    var stateListener: PendingAction? = null

    /**
     * Set by the first initAds call and never cleared.
     */
    val adsStarted = AtomicBoolean(false)

    /**
     * Asks UMP for fresh consent information. It needs an activity: with the main activity there the
     * request goes now, else the main activity makes it when it starts.
     */
    fun updateConsentInfo() {
        // Only the main activity can make the request; with any other activity, or none, the
        // request is only logged.
        val activity = AdLifecycleController.manager.currentActivity
        if (activity is MainActivity) {
            consentInformation.requestConsentInfoUpdate(activity, requestParameters, ConsentInitListener(activity), ConsentFailureListener(18))
        } else {
            AppLogger.log("UMPUtils consent status ${consentInformation.consentStatus}: update on the main activity's start")
        }
    }

    /** Consent from an earlier session already lets ads be requested. */
    fun onAdsAllowed() {
        initAds()
    }

    fun onConsentGathered() {
        AppLogger.log("UMPUtils consent gathered, canRequestAds: ${consentInformation.canRequestAds()}")
        // The gathered callback always runs before the state listener.
        gatheredCallback?.invoke()
        stateListener?.invoke()
    }

    /** Starts the ads the first time it is called; later calls do nothing. */
    fun initAds() {
        // getAndSet checks and sets in one step, so of two racing calls only one invokes callback.
        // A callback set after that first call never runs.
        if (adsStarted.getAndSet(true)) return
        callback?.invoke()
    }
}
