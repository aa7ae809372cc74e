/*
 * Receives the AdMob app open load result. On success it stores the ad and its load time on the
 * manager; on failure it clears the ad and schedules a delayed reload through AdTask action 0.
 */
package ads

import app.util.AppLogger
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import kotlin.math.min

class AppOpenLoadCallback(
    @JvmField val owner: AdManager
) : AppOpenAd.AppOpenAdLoadCallback() {

    override fun onAdLoaded(ad: AppOpenAd) {
        owner.appOpenAd = ad
        owner.lastAppOpenLoadTime = System.currentTimeMillis()

        AppLogger.info(
            "AdmobMediation AppOpenAd loaded"
        )
    }

    override fun onAdFailedToLoad(
        error: LoadAdError
    ) {
        AppLogger.info(
            "AdmobMediation AppOpenAd onAdFailedToLoad"
        )

        // The failure count only rises; nothing in this callback resets it when a load succeeds.
        val retry =
            ++owner.appOpenCounter

        owner.appOpenAd = null

        // Without a handler the failure is still counted and the ad cleared, but no retry is
        // scheduled.
        val handler =
            owner.handler ?: return

        // Wait longer after each failure, up to three steps
        val delay =
            min(retry, 3) * 5000L

        // The first failure retries after 5000 ms, the second after 10000, and the third and every
        // later one after 15000.
        handler.postDelayed(
            AdTask(
                owner = owner,
                action = 0
            ),
            delay
        )
    }
}
