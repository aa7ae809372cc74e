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
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.video.downloader.R
import com.video.downloader.activity.MainActivity
import org.junit.After
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.android.gms.ads.AdsStandIn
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

/** The app's ads where MainActivity puts them, on the ad SDK stand-ins. */
@RunWith(RobolectricTestRunner::class)
class AdPlacementTest {
    private val remoteConfig = FirebaseRemoteConfig.getInstance()
    private val keys = listOf("splash_screen_timeout_secs", "show_inters_second_screen", "enabled_home_banner_ads",
        "enabled_home_native_ads", "device_height_home_banner", "banner_ads", "verify_in_app_url")

    @After
    fun clearRemoteValues() {
        keys.forEach { remoteConfig.setValueForTest(it, null) }
        remoteConfig.setDefaultsAsync(emptyMap()) // the app's defaults stay out of later tests
        AdLifecycleController.iapEnabled.set(false)
        BillingClient.clearForTest()
    }

    private fun hasAd(v: View?): Boolean = v is TextView && v.text == "Ad" ||
        v is ViewGroup && (0 until v.childCount).any { hasAd(v.getChildAt(it)) }

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun interstitialBetweenScreensShowsThenTheNextScreenOpens() {
        remoteConfig.setValueForTest("splash_screen_timeout_secs", 0L)
        remoteConfig.setValueForTest("show_inters_second_screen", true)
        Robolectric.buildActivity(MainActivity::class.java).setup().pause().stop().destroy() // the first open
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(1000)
        val end = System.currentTimeMillis() + 10_000
        while (!AdLifecycleController.isAdReady() && System.currentTimeMillis() < end) idle(100)
        AdLifecycleController.interstitialShowTime = 0L
        AdLifecycleController.rewardedShowTime = 0L
        AdLifecycleController.appOpenShowTime = 0L
        activity.requireViewById<View>(R.id.shareIcon).performClick()
        assertFalse(activity.supportFragmentManager.findFragmentById(R.id.screenContainer) is SettingsFragment)
        idle(1000)
        assertTrue(AdLifecycleController.interstitialShowTime > 0L)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.screenContainer) is SettingsFragment)
    }

    /** Runs the main looper until [done], for up to 10 s of real time (the ad SDK starts on its own thread). */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) idle(100)
    }

    private fun MainActivity.screen() = supportFragmentManager.findFragmentById(R.id.screenContainer)

    /** A first open on the language screen, closed; then a later open, at home. */
    private fun home(withAds: Boolean): MainActivity {
        listOf("splash_screen_timeout_secs" to 0L, "enabled_home_banner_ads" to true, "enabled_home_native_ads" to true, "device_height_home_banner" to 0L,
            "banner_ads" to """{"id":"ca-app-pub-0000000000000000/0000000001","enable":true}""")
            .forEach { remoteConfig.setValueForTest(it.first, it.second) }
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        await { first.get().screen() is SelectLanguageFragment && (!withAds || hasAd(first.get().screen()!!.view)) }
        assertTrue(first.get().screen() is SelectLanguageFragment && (!withAds || hasAd(first.get().screen()!!.view)))
        first.pause().stop().destroy()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { a -> await { a.screen() is HomeFragment } }
    }

    @Test
    fun eachPlacementShowsThePlaceholderAd() {
        val activity = home(true)
        val home = activity.screen() as HomeFragment
        await { hasAd(home.binding.rootContainer) }
        assertTrue("home banner", hasAd(home.binding.rootContainer))
        activity.requireViewById<View>(R.id.backIcon).performClick()
        await { activity.screen() is DownloadedHistoryFragment && hasAd(activity.screen()!!.view) }
        assertTrue(activity.screen().toString(), activity.screen() is DownloadedHistoryFragment && hasAd(activity.screen()!!.view))
        // The quit dialog's ad is loaded when the user stays, for the next time it opens.
        activity.showQuitConfirm()
        idle(1000)
        (activity.supportFragmentManager.findFragmentByTag("PopupConfirmQuit") as QuitConfirmDialog).binding.primaryButton.performClick()
        idle(1000)
        activity.showQuitConfirm()
        idle(1000)
        val quit = activity.supportFragmentManager.findFragmentByTag("PopupConfirmQuit") as QuitConfirmDialog
        assertTrue("quit", hasAd(quit.dialog!!.window!!.decorView))
    }

    @Test
    fun premiumSeesNoAd() {
        val server = MockWebServer().apply { enqueue(MockResponse().setBody("{\"purchaseState\":0,\"acknowledgementState\":1}")) }
        remoteConfig.setValueForTest("verify_in_app_url", server.url("/verify_inapp").toString())
        BillingClient.addPurchaseForTest(BillingClient.ProductType.INAPP, Purchase("{\"productId\":" +
            "\"getitdone.social.video.downloader.remove_ads\",\"purchaseToken\":\"t\"}", "s"))
        val activity = home(false)
        await { AdLifecycleController.iapEnabled.get() }
        assertTrue(AdLifecycleController.iapEnabled.get())
        assertFalse(hasAd(activity.window.decorView))
        activity.requireViewById<View>(R.id.backIcon).performClick()
        idle(3000)
        assertFalse(hasAd(activity.window.decorView))
    }

    @Test
    fun aFailedNativeLoadIsRetriedFiveSecondsLater() {
        val manager = AdLifecycleController.manager as ads.AdManager
        AdsStandIn.failLoads = 1
        manager.loadNative(RuntimeEnvironment.getApplication(), "quit_app", null)
        idle(100)
        assertNull(manager.nativeAdsLive.d()!!["quit_app"])
        idle(5000)
        assertNotNull(manager.nativeAdsLive.d()!!["quit_app"])
    }
}

/** The AppLovin MAX mediation, which the application picks in onCreate from ads_mediation_config. */
@RunWith(AdMediationMaxTest.MaxRunner::class)
class AdMediationMaxTest {
    @After
    fun clear() = FirebaseRemoteConfig.getInstance().setValueForTest("ads_mediation_config", null)

    @Test
    fun maxConfigPicksTheMaxManager() = assertTrue(AdLifecycleController.manager is MaxAdsManager)

    /** Robolectric creates the application before the test starts: the value is set in the test's sandbox first. */
    class MaxRunner(c: Class<*>) : RobolectricTestRunner(c) {
        override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
            val config = sandbox.bootstrappedClass<Any>(FirebaseRemoteConfig::class.java)
            config.getMethod("setValueForTest", String::class.java, Any::class.java)
                .invoke(config.getMethod("getInstance").invoke(null), "ads_mediation_config", """{"mediation":"max"}""")
            super.beforeTest(sandbox, method, bootstrappedMethod)
        }
    }
}
