package app.ads

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.analytics.AnalyticsLogger
import app.download.AdConfig
import callback.PendingAction
import com.google.android.gms.ads.AdsStandIn
import com.video.downloader.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdLifecycleControllerTest {
    private lateinit var manager: ads.AdManager
    private var runs = 0
    private val callback = object : PendingAction {
        override fun invoke(): Any? {
            runs++
            return Unit
        }
    }

    /**
     * Runs every task now queued on the main looper; tests call it after each load or show so
     * queued work has finished before they assert.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        AnalyticsLogger.preferences = app.getSharedPreferences("app_analytics", 0)
        AnalyticsLogger.appOpenCount = 1
        AdLifecycleController.preferences = app.getSharedPreferences("ads_pref", 0)
        AdLifecycleController.adsDisabled.set(false)
        AdLifecycleController.interstitialShowTime = 0L
        // Earlier shows (this class's rewarded test, the app's app-open ad) and the app's frequency keys hold interstitials back
        AdLifecycleController.rewardedShowTime = 0L
        AdLifecycleController.appOpenShowTime = 0L
        AdLifecycleController.interstitialMinKeys.clear()
        AdLifecycleController.initialized.set(true)
        manager = ads.AdManager(app, AdConfig.admobAdUnits, emptyList())
        AdLifecycleController.adProvider = manager
    }

    @After
    fun tearDown() {
        AdsStandIn.grantReward = false
    }

    @Test
    fun interstitialBetweenScreensShowsThenRunsTheCallback() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        manager.loadInterstitial(false, activity)
        idle()
        assertTrue(AdLifecycleController.isAdReady())

        AdLifecycleController.showInterstitial(activity, "change_screen", callback)
        // Still 0 right after the call: the callback waits for the shown ad to be dismissed, and
        // that only happens once the looper runs.
        assertEquals(0, runs)
        idle()
        // Shown, dismissed, then the navigation goes on; a new ad loads for the next screen.
        assertEquals(1, runs)
        assertTrue(AdLifecycleController.interstitialShowTime > 0L)
        assertTrue(manager.isReady())

        // Within interval_show of the last one no ad shows: the callback runs at once.
        AdLifecycleController.showInterstitial(activity, "change_screen", callback)
        // runs goes from 1 to 2 with no idle() in between, so this time the callback ran
        // synchronously inside showInterstitial.
        assertEquals(2, runs)
    }

    @Test
    fun premiumRunsTheCallbackWithoutAnAd() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        manager.loadInterstitial(false, activity)
        idle()
        AdLifecycleController.iapEnabled.set(true)
        AdLifecycleController.showInterstitial(activity, "change_screen", callback)
        // With iapEnabled set the callback runs synchronously, and interstitialShowTime keeps the
        // 0 that setUp gave it.
        assertEquals(1, runs)
        assertEquals(0L, AdLifecycleController.interstitialShowTime)
    }

    @Test
    fun rewardedAdRunsTheCallbackOnlyWhenRewarded() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).get()
        manager.loadRewarded(false, activity)
        idle()
        assertTrue(manager.isRewardedAvailable())

        manager.showRewardedAd(activity, callback)
        idle()
        // grantReward is false here (tearDown resets it after each test), so closing the ad leaves
        // runs at 0.
        assertEquals(0, runs)
        // Closed without a reward: dropped and loaded again.
        assertTrue(manager.isRewardedAvailable())

        AdsStandIn.grantReward = true
        manager.showRewardedAd(activity, callback)
        idle()
        assertEquals(1, runs)
        // Once the rewarded callback has run, no rewarded load is left in flight.
        assertFalse(manager.rewardedLoading.get())
    }
}
