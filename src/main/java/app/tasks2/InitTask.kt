/*
 * Runs one startup action chosen by taskId: ids 0 to 4 each touch a different SDK class, and any
 * other id decides whether to show an app-open ad. The ad branch reads shared counters and
 * timestamps from AdLifecycleController and AnalyticsLogger, and writes lastInterstitialTime back
 * through showAppOpenAd's first callback.
 */
package app.tasks2

import app.ads.AdLifecycleController
import app.analytics.AnalyticsLogger
import com.applovin.impl.a7_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import com.ironsource.bt

/**
 * Any taskId outside 0 to 4, including negatives, falls through to the ad branch.
 */
class InitTask(val taskId: Int) : Runnable {

    override fun run() {
        when (taskId) {
            0 -> {
                // Reading the static field forces the receiver class to initialize
                @Suppress("UNUSED_VARIABLE")
                val value = AlarmManagerSchedulerBroadcastReceiver.NO_OP
            }
            1 -> a7_2.c()
            2 -> CrashlyticsWorker.queueMarker()
            3 -> bt.g()
            4 -> com.vungle.ads.e_2.b()
            else -> {
                val adManager = AdLifecycleController.adManager
                // Returning here when there is no activity is what the non-null assertion on the
                // next line relies on.
                if (adManager.activity == null) return
                val activity = AdLifecycleController.adManager.activity!!
                if (AdLifecycleController.adsDisabled.get()) return
                if (!AdLifecycleController.adManager.isReady()) return
                val now = System.currentTimeMillis()
                val minAppOpens = AdLifecycleController.adManager.getMinAppOpens()
                val minCount = AdLifecycleController.adManager.getMinCount()
                val fullIntervalMs = AdLifecycleController.adManager.getFullscreenIntervalMs()
                // Show only past the count threshold, after the interstitial interval, and when
                // either enough entries or enough time have passed
                val shouldShow = AnalyticsLogger.appOpenCount > minAppOpens &&
                    now - AdLifecycleController.lastInterstitialTime >= AdLifecycleController.adManager.getInterstitialIntervalMs() &&
                    (AdLifecycleController.enterCount - AdLifecycleController.lastAppOpenEnterCount >= minCount ||
                        now - AdLifecycleController.lastRewardedTime >= fullIntervalMs)
                // With minAppOpens 2, appOpenCount must be at least 3; with minCount 5, five
                // entries since the last app-open entry suffice even before fullIntervalMs has
                // passed since lastRewardedTime.
                if (shouldShow) {
                    // The first callback restamps lastInterstitialTime, so the next run measures
                    // the interstitial interval from this show; the second does nothing.
                    AdLifecycleController.adManager.showAppOpenAd(activity, { AdLifecycleController.lastInterstitialTime = System.currentTimeMillis() }, { })
                }
            }
        }
    }
}
