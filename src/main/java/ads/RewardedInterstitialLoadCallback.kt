/*
 * Records a rewarded interstitial load outcome on its AppOpenAdController, setting the flags and
 * ad before notifying loadListener.
 */
package ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback

class RewardedInterstitialLoadCallback(
    val wrapper: AppOpenAdController,
) : RewardedInterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: RewardedInterstitialAd) {
        wrapper.run {
            // The flags and ad are set before the listener runs, so the listener sees the loaded
            // state.
            isLoaded.set(true)
            isLoading.set(false)
            rewardedInterstitialAd = ad
            loadListener?.onFullScreenLoaded(this)
        }
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        wrapper.run {
            // Both flags end false and the ad is dropped, so a later load can start from a clean
            // state.
            isLoaded.set(false)
            isLoading.set(false)
            rewardedInterstitialAd = null
            loadListener?.onFullScreenLoadFailed(error.message)
        }
    }
}
