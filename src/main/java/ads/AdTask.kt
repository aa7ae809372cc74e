/*
 * Runnable that loads one ad format on the given AdManager, picked by action: app open, banner,
 * interstitial, rewarded or rewarded interstitial. Load-failure callbacks in this package post it
 * to a handler with a delay. Each branch reads the manager's context when the task runs, not when
 * it was posted. If that context is null, the task does nothing.
 */
package ads

import app.ads.host.AdHost
import com.video.downloader.activity.MainActivity

// action: 0 app open, 1 banner, 2 interstitial, 3 rewarded, any other rewarded interstitial
class AdTask(
    @JvmField val owner: AdManager,
    @JvmField val action: Int
) : Runnable {

    override fun run() {
        when (action) {

            0 -> {
                // The first three formats stop once ads are disabled; the rewarded and rewarded
                // interstitial branches have no such check.
                if (owner.adsDisabled.get()) return

                val context =
                    owner.context ?: return

                owner.loadAppOpenAd(
                    context.applicationContext
                )
            }

            1 -> {
                if (owner.adsDisabled.get()) return

                val context =
                    owner.context ?: return

                // The banner load needs an AdHost context, which is then cast to MainActivity for
                // its content view; any other context skips the load.
                if (context is AdHost) {
                    owner.loadBanner(context, (owner.context as MainActivity).contentView)
                }
            }

            2 -> {
                if (owner.adsDisabled.get()) return

                val activity =
                    owner.context ?: return

                owner.loadInterstitial(
                    showAfterLoad = true,
                    activity = activity
                )
            }

            3 -> {
                val activity =
                    owner.context ?: return

                owner.loadRewarded(
                    showAfterLoad = true,
                    activity = activity
                )
            }

            else -> {
                val activity =
                    owner.context ?: return

                owner.loadRewardedInterstitial(
                    showAfterLoad = true,
                    activity = activity
                )
            }
        }
    }
}
