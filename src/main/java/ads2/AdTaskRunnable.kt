/*
 * Performs one deferred ad load on its MaxAdsManager. It reads the manager's current activity and
 * adsDisabled flag only when run, so nothing loads if the activity is gone by then.
 */
package ads2

import app.ads.host.AdHost
import com.video.downloader.activity.MainActivity

/**
 * kind 0 loads the app open ad, 1 loads the banner, any other value reloads the rewarded ad.
 */
class AdTaskRunnable(val owner: MaxAdsManager, val kind: Int) : Runnable{
    override fun run() {
        when (kind) {
            0 -> {
                if (!owner.adsDisabled.get()) {
                    owner.activity?.let { activity -> owner.reloadAppOpenAd(activity.applicationContext) }
                }
            }

            1 -> {
                // The activity must be an AdHost before it is cast to MainActivity to get the view
                // the banner is loaded into.
                if (!owner.adsDisabled.get() && owner.activity != null && owner.activity is AdHost) {
                    owner.loadBanner(owner.activity!!, (owner.activity as MainActivity).contentView)
                }
            }

            else -> {
                // Unlike the other kinds, the rewarded reload does not check adsDisabled.
                owner.activity?.let { activity -> owner.loadRewarded(true, activity) }
            }
        }
    }
}
