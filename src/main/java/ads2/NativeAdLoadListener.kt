/*
 * Handles MAX native ad callbacks for one placement. It updates the NativeAdHolder in holder and
 * the manager's nativeAdsState map, then republishes that map so observers see the change. On
 * failure it clears the placement and schedules a retry with a growing delay. On success it
 * destroys the previously stored ad, or drops everything if ads are disabled, and publishes a
 * wrapper around the best available view.
 */
package ads2

import androidx.lifecycle.setOrPostValue
import app.ads.AdWrapper
import com.applovin.impl.y2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.google.firebase.crashlytics.internal.common.AdLoadRetry
import kotlin.jvm.internal.Ref
import kotlin.math.min
import app.util.AppLogger

class NativeAdLoadListener(val placement: String, val owner: MaxAdsManager, val holder: Ref.ObjectRef<*>, val loader: MaxNativeAdLoader, val viewGroups: Any?) : MaxNativeAdListener() {


    override fun onNativeAdLoadFailed(adUnitId: String, err: MaxError) {
        AppLogger.info("MaxAdsManager loadNative onNativeAdLoadFailed " + this.placement + " err " + err)
        (holder.element as NativeAdHolder).isLoading.set(false)
        (holder.element as NativeAdHolder).ad = null
        // The map is changed in place, so setting the same instance again is what notifies
        // observers.
        owner.nativeAdsState.value!!.remove(this.placement)
        owner.nativeAdsState.setOrPostValue(owner.nativeAdsState.value)

        val retries = (holder.element as NativeAdHolder).retryCount + 1
        (holder.element as NativeAdHolder).retryCount = retries
        owner.mainHandler?.let { mainHandler ->
            val delay = (5000L) * min(retries, 3).toLong()
            // No retry is scheduled when the manager has no mainHandler.
            mainHandler.postDelayed(AdLoadRetry(owner, this.placement, viewGroups, 28), delay)
        }
    }

    override fun onNativeAdLoaded(view: MaxNativeAdView?, ad: MaxAd) {
        AppLogger.info("MaxAdsManager loadNative onNativeAdLoaded " + placement +" , "+ ad +" , "+ view +" , "+ ad.javaClass +" , "+ ad.nativeAd)
        // Destroys the ad the manager stored for this placement, using its own loader, before the
        // new one replaces it.
        if (owner.nativeAds.get(placement) != null && owner.nativeAds.get(placement)!!.loader != null && (holder.element as NativeAdHolder).ad != null) {
            owner.nativeAds.get(placement)!!.loader?.destroy(owner.nativeAds.get(placement)!!.ad)
        }
        // When ads are disabled, the placement is torn down and the new ad is never published.
        if (owner.adsDisabled.get()) {
            owner.destroyNativeAd(placement)
            return
        }
        (holder.element as NativeAdHolder).ad = ad
        (holder.element as NativeAdHolder).isLoading.set(false)
        // The rendered view is preferred; otherwise the y2 case below is tried, and only then the
        // raw nativeAd is wrapped.
        if (view != null) {
            owner.nativeAdsState.value!![placement] = AdWrapper(view)
        } else if (ad is y2 && ad.y() != null) {
            owner.nativeAdsState.value!![placement] = AdWrapper(ad.y())
        } else {
            owner.nativeAdsState.value!![placement] = AdWrapper(ad.nativeAd)
        }
        owner.nativeAdsState.setOrPostValue(owner.nativeAdsState.value)

        // Stores the loader and ad so the next successful load can destroy this ad.
        owner.nativeAds[placement]?.let { it.loader = loader }
        owner.nativeAds[placement]?.let { it.ad = ad }

    }
}
