/*
 * Drives MainActivity's consent and ad startup through three callbacks. After a consent-info
 * update, it either loads the consent form, when one is available and ads may not yet be
 * requested, or marks consent gathered and starts ads. A loaded form is logged to analytics and
 * then shown. The Boolean task completion loads the app-open ad, collects developer device ids
 * from remote config and preloads the quit_app native ad.
 */
package app.ui.listeners

import app.ads.AdLifecycleController
import app.download.AdConfig
import app.config.RemoteConfig
import com.bumptech.glide.JsonMaps
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.video.downloader.activity.MainActivity
import app.ads.consent.ConsentFormCallback
import app.ads.consent.ConsentManager

internal class ConsentInitListener(private val activity: MainActivity) : OnCompleteListener<Boolean?>, ConsentInformation.OnConsentInfoUpdateSuccessListener, UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    override fun onComplete(task: Task<Boolean?>) {
            AdLifecycleController.loadAppOpenAd(false, activity)
            AdLifecycleController.hideAd(isRequest = false, activity)
            val deviceIdsConfig = RemoteConfig.getString("dev_device_ids")
            try {
                // Each JSON element is stored in its toString form; a parse failure drops to the
                // comma-separated fallback.
                val jsonArray = org.json.JSONArray(deviceIdsConfig)
                val list = JsonMaps.toList(jsonArray)
                val ids = ArrayList<String>(list.size)
                list.forEach {
                    ids.add(it.toString())
                }
                app.ads.DeviceIdStore.deviceIds.addAll(ids)
            }
            catch (t : Throwable) {
                // Not a JSON array: fall back to a comma-separated list
                try {
                    // Parts keep surrounding spaces; for example, "a, b" adds "a" and " b".
                    val parts = deviceIdsConfig.split(",")
                    app.ads.DeviceIdStore.deviceIds.addAll(parts)
                }
                catch (t : Throwable) {

                }
            }
            AdLifecycleController.loadNativeAd(activity.baseContext,
                "quit_app",
                AdConfig.nativeAdViewIds["quit_app"]
            )
    }

    override fun onConsentInfoUpdateSuccess() {
        if (ConsentManager.consentInformation.isConsentFormAvailable()) {
            if (!ConsentManager.consentInformation.canRequestAds()) {
                // A fresh ConsentInitListener receives the loaded form, and the early return skips
                // onConsentGathered and initAds on this path.
                UserMessagingPlatform.loadConsentForm(
                    activity,
                    ConsentInitListener(activity),
                    com.google.gson.internal.ConsentFailureListener(19)
                )
                return
            }
        }
        // Reached when no form is available or ads can already be requested; initAds still runs
        // only if ads are allowed.
        ConsentManager.onConsentGathered()
        if (ConsentManager.consentInformation.canRequestAds()) {
            ConsentManager.initAds()
        }
    }

    override fun onConsentFormLoadSuccess(form: ConsentForm) {
        try {
            // An analytics failure is swallowed so the form is still shown.
            Firebase.analytics.logEvent("cmp_impression", null)
        } catch (t: Throwable) {
        }
        form.show(activity, ConsentFormCallback())
    }
}
