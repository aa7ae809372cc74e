package app.ads

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ads2.MaxAdsManager
import app.dialog.QuitConfirmDialog
import app.download.home.DownloadedHistoryFragment
import app.download.home.HomeFragment
import app.download.home.SelectLanguageFragment
import app.download.home.SettingsFragment
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.video.downloader.R
import com.video.downloader.activity.MainActivity
import org.junit.After
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.android.gms.ads.AdsStandIn
import app.analytics.Analytics
import app.dialog.LimitReachedDialogFragment
import app.download.AdConfig
import app.ads.consent.ConsentManager
import com.applovin.mediation.MaxStandIn
import media.MediaInfo
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method
import java.time.Duration

/** The app's ads where MainActivity puts them, on the ad SDK stand-ins, through AdMob (see [AdMediationMaxTest] for MAX). */
@RunWith(AdsRunner::class)
open class AdPlacementTest {
    private val remoteConfig = FirebaseRemoteConfig.getInstance()
    /**
     * Every Remote Config key a test here may set; clearRemoteValues nulls each one, so a key set
     * in a test but missing from this list keeps its value in later tests.
     */
    private val keys = listOf("splash_screen_timeout_secs", "show_inters_second_screen", "enabled_home_banner_ads",
        "enabled_home_native_ads", "enabled_history_native_ads", "device_height_home_banner", "banner_ads", "verify_in_app_url", "ads_mediation_config", "max_banner_ads")

    @After
    fun clearRemoteValues() {
        keys.forEach { remoteConfig.setValueForTest(it, null) }
        remoteConfig.setDefaultsAsync(emptyMap()) // the app's defaults stay out of later tests
        AdLifecycleController.iapEnabled.set(false)
        BillingClient.clearForTest()
        AdsStandIn.failLoads = 0
        MaxStandIn.failLoads = 0
        AdsStandIn.grantReward = false
        MaxStandIn.grantReward = false
    }

    /**
     * Searches the view tree recursively for a TextView whose text is exactly "Ad"; a null view or
     * a view with no such descendant gives false.
     */
    private fun hasAd(v: View?): Boolean = v is TextView && v.text == "Ad" ||
        v is ViewGroup && (0 until v.childCount).any { hasAd(v.getChildAt(it)) }

    /**
     * Advances the main looper's clock by millis and runs each task that comes due, so delayed
     * posts such as the five-second native retry fire.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun interstitialBetweenScreensShowsThenTheNextScreenOpens() {
        remoteConfig.setValueForTest("splash_screen_timeout_secs", 0L)
        remoteConfig.setValueForTest("show_inters_second_screen", true)
        // Created and torn down first, so the activity built next is a later open rather than the
        // first.
        Robolectric.buildActivity(MainActivity::class.java).setup().pause().stop().destroy() // the first open
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(1000)
        // The interstitial loads on the ad SDK's own thread, so the test polls until it is ready.
        await { AdLifecycleController.isAdReady() }
        // Zeroing the last-show times keeps earlier shows in this process from holding the
        // interstitial back.
        AdLifecycleController.interstitialShowTime = 0L
        AdLifecycleController.rewardedShowTime = 0L
        AdLifecycleController.appOpenShowTime = 0L
        // Clears earlier events so the ad_impression check below sees only this show.
        Firebase.analytics.clearLoggedEvents()
        activity.requireViewById<View>(R.id.shareIcon).performClick()
        // Right after the click settings is not on screen yet: the navigation waits until the
        // interstitial has been shown and dismissed.
        assertFalse(activity.screen() is SettingsFragment)
        idle(1000)
        assertTrue(AdLifecycleController.interstitialShowTime > 0L)
        // its paid event, as the revenue the app reports to analytics
        assertTrue(Firebase.analytics.loggedEvents.any { it.name == "ad_impression" && it.params!!.getString("ad_format") == "INTERSTITIAL" })
        assertTrue(activity.screen() is SettingsFragment)
    }

    /** Runs the main looper until [done], for up to 10 s of real time (the ad SDK starts on its own thread). */
    private fun await(done: () -> Boolean) {
        // Gives up after 10 s of wall-clock time even if done never holds; callers assert the same
        // condition afterwards, so a timeout shows up as a failed assertion and not a hang.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) idle(100)
    }

    /**
     * The fragment shown in screenContainer, used to tell which screen is current.
     */
    private fun MainActivity.screen() = supportFragmentManager.findFragmentById(R.id.screenContainer)

    /** A first open on the language screen, closed; then a later open, past the loading screen (which loads home's native ad), at home. */
    private fun home(withAds: Boolean): MainActivity {
        // Sets the banner and native placements for both mediations before any activity starts;
        // each pair is a Remote Config key and its value.
        listOf("enabled_home_banner_ads" to true, "enabled_home_native_ads" to true, "enabled_history_native_ads" to true, "device_height_home_banner" to 0L,
            "banner_ads" to """{"id":"ca-app-pub-0000000000000000/0000000001","enable":true}""", "max_banner_ads" to """{"id":"b1","enable":true}""")
            .forEach { remoteConfig.setValueForTest(it.first, it.second) }
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        // When withAds is false only the screen is awaited, because no ad is expected.
        await { first.get().screen() is SelectLanguageFragment && (!withAds || hasAd(first.get().screen()!!.view)) }
        // await returns nothing, so the same condition is asserted here to fail the test on a
        // timeout.
        assertTrue(first.get().screen() is SelectLanguageFragment && (!withAds || hasAd(first.get().screen()!!.view)))
        first.pause().stop().destroy()
        // The second open; it returns only once home is showing.
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { a -> await { a.screen() is HomeFragment } }
    }

    @Test
    fun eachPlacementShowsThePlaceholderAd() {
        val activity = home(true)
        val home = activity.screen() as HomeFragment
        // Both ads load asynchronously, so the test waits for both together, then asserts each one
        // with its own message.
        await { hasAd(home.binding.adContainer) && hasAd(home.binding.recyclerView) }
        assertTrue("home banner", hasAd(home.binding.adContainer))
        assertTrue("home list's native ad", hasAd(home.binding.recyclerView))
        // shareIcon opens the settings screen, as the await below expects.
        activity.requireViewById<View>(R.id.shareIcon).performClick()
        await { activity.screen() is SettingsFragment && hasAd(activity.screen()!!.view) }
        assertTrue("settings", activity.screen() is SettingsFragment && hasAd(activity.screen()!!.view))
        // Back returns home; backIcon then opens the history screen.
        activity.onBackPressed()
        await { activity.screen() is HomeFragment }
        activity.requireViewById<View>(R.id.backIcon).performClick()
        await { (activity.screen() as? DownloadedHistoryFragment)?.binding?.run { hasAd(adContainer) && hasAd(recyclerView) } == true }
        val history = activity.screen() as DownloadedHistoryFragment
        assertTrue("history banner", hasAd(history.binding.adContainer))
        assertTrue("history list's native ad", hasAd(history.binding.recyclerView))
        // The quit dialog's ad is loaded when the user stays, for the next time it opens.
        activity.showQuitConfirm()
        idle(1000)
        (activity.supportFragmentManager.findFragmentByTag("PopupConfirmQuit") as QuitConfirmDialog).binding.primaryButton.performClick()
        idle(1000)
        // This second open should show the ad that was loaded when the user stayed.
        activity.showQuitConfirm()
        idle(1000)
        val quit = activity.supportFragmentManager.findFragmentByTag("PopupConfirmQuit") as QuitConfirmDialog
        // The dialog has its own window, so the search starts at that window's decor view rather
        // than the activity's.
        assertTrue("quit", hasAd(quit.dialog!!.window!!.decorView))
    }

    @Test
    fun premiumSeesNoAd() {
        // purchaseState 0 with acknowledgementState 1 is the answer that keeps a purchase premium,
        // as PurchaseManagerTest shows.
        val server = MockWebServer().apply { enqueue(MockResponse().setBody("{\"purchaseState\":0,\"acknowledgementState\":1}")) }
        remoteConfig.setValueForTest("verify_in_app_url", server.url("/verify_inapp").toString())
        // The remove_ads purchase is in the store before the app starts, so the app finds it when
        // it connects.
        BillingClient.addPurchaseForTest(BillingClient.ProductType.INAPP, Purchase("{\"productId\":" +
            "\"getitdone.social.video.downloader.remove_ads\",\"purchaseToken\":\"t\"}", "s"))
        val activity = home(false)
        await { AdLifecycleController.iapEnabled.get() }
        assertTrue(AdLifecycleController.iapEnabled.get())
        // The whole decor view, with every screen and overlay in it, holds no "Ad" text.
        assertFalse(hasAd(activity.window.decorView))
        activity.requireViewById<View>(R.id.backIcon).performClick()
        // Three seconds on the history screen gives any delayed load time to appear before the
        // second check.
        idle(3000)
        assertFalse(hasAd(activity.window.decorView))
    }

    @Test
    fun theAppOpenAdLoadedAtStartShowsOnReturnToTheApp() {
        val app = Robolectric.buildActivity(MainActivity::class.java).setup()
        await { AdLifecycleController.manager.isAppOpenReady() }
        AdLifecycleController.interstitialShowTime = 0L // the start's interstitial would hold it back
        // Going to the background shows nothing, so appOpenShowTime stays 0.
        app.pause().stop()
        idle(1000)
        assertEquals(0L, AdLifecycleController.appOpenShowTime)
        // Returning to the foreground is what shows the ad that was loaded at start.
        app.restart().resume()
        idle(1000)
        assertTrue(AdLifecycleController.appOpenShowTime > 0L)
    }

    @Test
    fun pastTheDailyLimitTheRewardedAdShowsThenTheDownloadStarts() {
        val server = MockWebServer()
        val activity = home(false)
        await { AdLifecycleController.manager.isRewardedAvailable() }
        // A count of 10 dated now puts the user at the limit, so showIfLimitReached opens the
        // dialog and returns true.
        Analytics.dailyDownloadCount = 10 // free_daily_download's default, today
        Analytics.dailyDownloadTime = System.currentTimeMillis()
        AdsStandIn.grantReward = true
        MaxStandIn.grantReward = true
        assertTrue(LimitReachedDialogFragment.showIfLimitReached(activity, MediaInfo(title = "clip", videoUrl = server.url("/v.mp4").toString())))
        idle(1000)
        (activity.supportFragmentManager.findFragmentByTag("DialogReachLimitDailyDownload") as LimitReachedDialogFragment)
            .dialog!!.requireViewById<View>(R.id.watchAdButton).performClick()
        idle(1000)
        assertTrue(AdLifecycleController.rewardedShowTime > 0L)
        // The reward lets the download go ahead, and starting it raises the count from 10 to 11.
        assertEquals(11L, Analytics.dailyDownloadCount)
        server.shutdown()
    }

    @Test
    fun aFailedNativeLoadIsRetriedFiveSecondsLater() {
        val manager = AdLifecycleController.manager
        // The quit_app entry of whichever manager is live; AdManager and MaxAdsManager keep their
        // native-ad maps under different names.
        fun quitAd() = ((manager as? ads.AdManager)?.nativeAdsLive ?: (manager as MaxAdsManager).nativeAdsState).value!!["quit_app"]
        await { manager.isInitialized() }
        AdsStandIn.failLoads = 1
        MaxStandIn.failLoads = 1
        manager.loadNative(RuntimeEnvironment.getApplication(), "quit_app", AdConfig.nativeAdViewIds["quit_app"])
        idle(100)
        // 100 ms after the failure no ad is stored; after 5 s more the retry has filled the slot.
        assertNull(quitAd())
        idle(5000)
        assertNotNull(quitAd())
    }
}

/** The same placements through the AppLovin MAX mediation, which the application picks in onCreate from ads_mediation_config. */
@RunWith(AdMediationMaxTest.MaxRunner::class)
class AdMediationMaxTest : AdPlacementTest() {
    @Test
    fun maxConfigPicksTheMaxManager() = assertTrue(AdLifecycleController.manager is MaxAdsManager)

    class MaxRunner(c: Class<*>) : AdsRunner(c, "max")
}

/**
 * Robolectric creates the application before a test starts, in a sandbox that keeps the app's singletons from
 * the tests before: [FreshAds] first gives them as a new process has them, with the mediation Remote Config names.
 */
open class AdsRunner @JvmOverloads constructor(c: Class<*>, private val mediation: String? = null) : RobolectricTestRunner(c) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        // FreshAds is loaded through the sandbox's class loader, so reset changes the same
        // singletons the app under test uses; it runs before the super call.
        sandbox.bootstrappedClass<Any>(FreshAds::class.java).getMethod("reset", String::class.java).invoke(null, mediation)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}

object FreshAds {
    @JvmStatic
    fun reset(mediation: String?) {
        // Clearing adsStarted lets the ad start-up run again for this test's application.
        ConsentManager.adsStarted.set(false)
        // A null mediation clears the key, which gives the AdMob path; "max" becomes
        // {"mediation":"max"}.
        FirebaseRemoteConfig.getInstance().setValueForTest("ads_mediation_config", mediation?.let { """{"mediation":"$it"}""" })
    }
}
