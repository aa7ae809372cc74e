package ads2

import android.app.Activity

/** A MAX load to run later: kind 0 the interstitial, any other kind the rewarded ad. */
class DeferredAdLoad(
    val owner: MaxAdsManager,
    val activity: Activity,
    val replace: Boolean,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            // Retries from InterstitialLoadCallback pass replace as true.
            0 -> owner.loadInterstitial(replace, activity)
            else -> owner.loadRewarded(replace, activity)
        }
    }
}
