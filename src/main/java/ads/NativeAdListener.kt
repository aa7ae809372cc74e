/*
 * Listens to one AdMob native ad request for a placement. A success is only logged. A failure
 * resets the NativeAdHolder in holderRef, removes the placement from the manager's live native-ad
 * map, republishes that map and posts a delayed AdLoadRetry.
 */
package ads

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.setOrPostValue
import app.util.AppLogger
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.firebase.crashlytics.internal.common.AdLoadRetry
import kotlin.jvm.internal.Ref
import kotlin.math.min

class NativeAdListener(
    @JvmField val holderRef: Ref.ObjectRef<Any?>,
    @JvmField val owner: AdManager,
    @JvmField val placementTag: String,
    @JvmField val viewGroups: Any
) : AdListener() {

    override fun onAdLoaded() {
        AppLogger.log(
            "AdmobNativeAd onAdLoaded"
        )
    }

    override fun onAdFailedToLoad(
        error: LoadAdError
    ) {
        AppLogger.log(
            "AdmobNativeAd onAdFailedToLoad err $error"
        )

        // holderRef must hold a NativeAdHolder by the time a failure arrives, or this cast throws.
        val holder =
            holderRef.element as NativeAdHolder

        holder.isLoading.set(false)
        holder.nativeAd = null

        val nativeAdsLive: MutableLiveData<HashMap<String, Any?>> =
            owner.nativeAdsLive

        // The live data must already hold a map; a null value fails this cast.
        val nativeMap =
            nativeAdsLive.value as HashMap<String, Any?>

        nativeMap.remove(placementTag)

        // Re-publish the same map so observers see the removal
        nativeAdsLive.setOrPostValue(nativeAdsLive.value)

        val retry =
            ++holder.retryCount

        val handler =
            owner.handler

        if (handler != null) {

            // The wait grows with this slot's failures: 5000 ms, then 10000, then 15000 for the
            // third and every later one.
            val delay =
                min(retry, 3) * 5000L

            // The retry carries the same owner, placement tag and view groups as this request.
            handler.postDelayed(
                AdLoadRetry(
                    owner,
                    placementTag,
                    viewGroups,
                    26
                ),
                delay
            )
        }
    }
}
