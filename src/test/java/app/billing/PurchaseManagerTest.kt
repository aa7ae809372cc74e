package app.billing

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.ads.AdLifecycleController
import app.analytics.Analytics
import app.dialog.LimitReachedDialogFragment
import app.dialog.PurchaseDialogFragment
import app.dialog.QualityFragment
import app.download.home.SettingsFragment
import c1.TaskCompleteListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.google.android.gms.ads.AdsStandIn
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.video.downloader.R
import com.video.downloader.activity.MainActivity
import media.MediaInfo
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * Premium through PurchaseManager on the Play Billing stand-in: no purchase, no premium; a purchase
 * the test puts in the store is acknowledged and verified by a local verification server (reached
 * through remote config's verify_in_app_url), which decides whether it stays. Premium turns the ads off.
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseManagerTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        BillingClient.clearForTest()
        server.start()
        // Set before any PurchaseManager exists, so every manager in a test sends its verification
        // request to this server.
        FirebaseRemoteConfig.getInstance().setValueForTest("verify_in_app_url", server.url("/verify_inapp").toString())
    }

    @After
    fun tearDown() {
        server.shutdown()
        // Every value a test or helper sets is cleared, so later tests start from the remote
        // defaults.
        FirebaseRemoteConfig.getInstance().setValueForTest("verify_in_app_url", null)
        FirebaseRemoteConfig.getInstance().setValueForTest("splash_screen_timeout_secs", null)
        BillingClient.clearForTest()
        AdLifecycleController.iapEnabled.set(false)
        AdsStandIn.grantReward = false
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap()) // the app's defaults stay out of later tests
    }

    /**
     * Queues one response; the server answers requests in order, one response per request.
     */
    private fun answer(body: String) = server.enqueue(MockResponse().setBody(body))

    private fun connect(): PurchaseManager {
        val manager = PurchaseManager(RuntimeEnvironment.getApplication())
        manager.applyRemoteConfig(true)
        manager.billingClient.startConnection(TaskCompleteListener(18, manager, Tasks.forResult(true)))
        // The looper is idled so callbacks posted by the connection have run before the manager is
        // returned.
        shadowOf(Looper.getMainLooper()).idle()
        return manager
    }

    private fun buy(token: String) = Purchase(
        "{\"orderId\":\"GPA.0001\",\"packageName\":\"com.video.downloader\",\"productId\":" +
            "\"getitdone.social.video.downloader.remove_ads\",\"purchaseToken\":\"$token\",\"acknowledged\":false}",
        "signature"
    ).also { BillingClient.addPurchaseForTest(BillingClient.ProductType.INAPP, it) }

    /** A later open of the app, at home. */
    private fun home(): MainActivity = homeController().get()

    private fun homeController(): ActivityController<MainActivity> {
        // Set before both opens, and cleared again in tearDown.
        FirebaseRemoteConfig.getInstance().setValueForTest("splash_screen_timeout_secs", 0L)
        // Created and torn down first, so the activity returned is a later open.
        Robolectric.buildActivity(MainActivity::class.java).setup().pause().stop().destroy() // the first open
        return Robolectric.buildActivity(MainActivity::class.java).setup().also {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
    }

    /** With today's free downloads used up, the first quality of a clip is picked: the limit dialog it opened, if any. */
    private fun pickPastTheLimit(activity: MainActivity): LimitReachedDialogFragment? {
        Analytics.dailyDownloadCount = 10 // free_daily_download's default, today
        Analytics.dailyDownloadTime = System.currentTimeMillis()
        // One clip whose URL points at the local server, so a download it starts stays local.
        val sheet = QualityFragment(listOf(MediaInfo(title = "clip", videoUrl = server.url("/v.mp4").toString())), false)
        sheet.show(activity.supportFragmentManager, "BottomSheetDownload")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Tapping the first quality row is the step that checks the daily limit.
        sheet.rvQuality.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // null when the pick went through without the dialog, as it does for a premium user.
        return activity.supportFragmentManager.findFragmentByTag("DialogReachLimitDailyDownload") as LimitReachedDialogFragment?
    }

    /** Runs the main looper until the verification answer has been applied. */
    private fun awaitVerified(manager: PurchaseManager) {
        val end = System.currentTimeMillis() + 10_000
        // The manager writes verify_purchase_time once it has applied the server's answer, so the
        // key marks completion; the sleep gives the HTTP call time between idles.
        while (!manager.prefs.contains("verify_purchase_time") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // One more idle delivers anything posted along with the write; the assertion fails the
        // test after the 10 s limit.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(manager.prefs.contains("verify_purchase_time"))
    }

    @Test
    fun noPurchaseIsNotPremium() {
        val manager = connect()
        assertFalse(manager.isIapEnabled())
        assertFalse(AdLifecycleController.iapEnabled.get())
        // With no purchase in the store nothing is sent for verification.
        assertEquals(0, server.requestCount)
    }

    @Test
    fun purchaseVerifiedByTheServerIsPremium() {
        answer("{\"purchaseState\":0,\"acknowledgementState\":1}")
        buy("token-ok")
        val manager = connect()
        var emitted = 0
        // observeForever needs no lifecycle owner and counts every value published from now on.
        manager.purchasesLiveData.observeForever { emitted++ }
        awaitVerified(manager)
        assertTrue(manager.isIapEnabled())
        // At least two values means the list was published again after verification, not just
        // once.
        assertTrue(emitted >= 2)
        // Exactly one verification request, and its body carries the purchase's token.
        assertEquals(1, server.requestCount)
        assertTrue(server.takeRequest().body.readUtf8().contains("token-ok"))
        // kept in app_iap: a new start is premium before it connects, with the ads off
        assertTrue(PurchaseManager(RuntimeEnvironment.getApplication()).isIapEnabled())
        assertTrue(AdLifecycleController.iapEnabled.get())
    }

    @Test
    fun purchaseTheServerRejectsIsNotPremium() {
        // purchaseState 1 makes the server reject the purchase; the result is saved, so a new
        // manager is not premium either.
        answer("{\"purchaseState\":1}")
        buy("token-refunded")
        val manager = connect()
        awaitVerified(manager)
        assertFalse(manager.isIapEnabled())
        assertFalse(PurchaseManager(RuntimeEnvironment.getApplication()).isIapEnabled())
    }

    @Test
    fun freeUserSeesTheShopWithItsPricesAndTheFlowEndsUnpaid() {
        // A one-time remove_ads at $4.99, and a subscription with a monthly $0.99 offer and a
        // yearly offer that opens with a free week; P1W is expected as "7-day free trial" and P1Y
        // at $9.99 as "then $9.99 a year".
        BillingClient.addProductDetailsForTest(ProductDetails("{\"productId\":\"getitdone.social.video.downloader.remove_ads\"," +
            "\"type\":\"inapp\",\"oneTimePurchaseOfferDetails\":{\"formattedPrice\":\"$4.99\",\"priceAmountMicros\":4990000}}"))
        BillingClient.addProductDetailsForTest(ProductDetails("{\"productId\":\"subs.remove_ads\",\"type\":\"subs\"," +
            "\"subscriptionOfferDetails\":[{\"offerIdToken\":\"m\",\"pricingPhases\":[{\"billingPeriod\":\"P1M\"," +
            "\"formattedPrice\":\"$0.99\",\"priceAmountMicros\":990000}]},{\"offerIdToken\":\"y\",\"pricingPhases\":[" +
            "{\"billingPeriod\":\"P1W\",\"formattedPrice\":\"Free\",\"priceAmountMicros\":0}," +
            "{\"billingPeriod\":\"P1Y\",\"formattedPrice\":\"$9.99\",\"priceAmountMicros\":9990000}]}]}"))
        val activity = home()
        val end = System.currentTimeMillis() + 10_000 // the products load off the main thread
        while (activity.billingManager!!.productDetailsMap.value.isNullOrEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        // closeIcon on the home screen opens the shop, found below by its DialogShop tag.
        activity.requireViewById<View>(R.id.closeIcon).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val shop = activity.supportFragmentManager.findFragmentByTag("DialogShop") as PurchaseDialogFragment
        fun text(parent: View, id: Int) = parent.findViewById<TextView>(id).text.toString()
        assertEquals("$4.99", text(shop.binding.btnShopItem2, R.id.shop_item_price))
        assertEquals("$0.99", text(shop.binding.btnShopItem1, R.id.shop_item_price))
        assertEquals("7-day free trial", text(shop.binding.badgeView, R.id.sub_free_days))
        assertEquals("then $9.99 a year", text(shop.binding.badgeView, R.id.sub_yearly_price))
        shop.binding.btnShopItem2.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.billingManager!!.isIapEnabled())
        assertFalse(AdLifecycleController.iapEnabled.get())
        assertEquals(0, server.requestCount)
    }

    @Test
    fun pastTheDailyLimitAPickedQualityOpensTheLimitDialogWhoseButtonsCloseShopOrDownload() {
        val activity = home()
        // Taps one of the dialog's buttons and checks the dialog is gone a second later.
        fun tap(limit: LimitReachedDialogFragment, id: Int) {
            limit.dialog!!.requireViewById<View>(id).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertNull(activity.supportFragmentManager.findFragmentByTag("DialogReachLimitDailyDownload"))
        }
        tap(pickPastTheLimit(activity)!!, R.id.closeButton)
        // Closing the dialog downloads nothing, so the count stays 10.
        assertEquals(10L, Analytics.dailyDownloadCount)
        val limit = pickPastTheLimit(activity)!!
        tap(limit, R.id.premiumButton) // the shop; unpaid billing has no product, so a hint
        assertEquals(activity.getString(R.string.hint_load_product_web_fail), ShadowToast.getTextOfLatestToast())
        // The dialog's clip is handed to the activity as pendingMediaInfo, and the count stays 10.
        assertEquals(limit.mediaInfo, activity.pendingMediaInfo)
        assertEquals(10L, Analytics.dailyDownloadCount)
        AdsStandIn.grantReward = true // a rewarded ad, if one is loaded, is watched to the end
        tap(pickPastTheLimit(activity)!!, R.id.watchAdButton)
        // Watching the ad lets the download start, raising the count from 10 to 11.
        assertEquals(11L, Analytics.dailyDownloadCount)
    }

    @Test
    fun theLimitDialogRecreatedWithoutItsClipOnlyClosesOnWatchAd() {
        val controller = homeController()
        pickPastTheLimit(controller.get())!!
        controller.recreate() // a rotation
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val fragments = controller.get().supportFragmentManager
        val limit = fragments.findFragmentByTag("DialogReachLimitDailyDownload") as LimitReachedDialogFragment
        // After recreation the dialog has no clip, because mediaInfo is not restored.
        assertNull(limit.mediaInfo)
        AdLifecycleController.manager.resetRewarded() // no ad to watch: the button goes straight to the download
        AdLifecycleController.manager.resetInterstitial()
        limit.dialog!!.requireViewById<View>(R.id.watchAdButton).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull(fragments.findFragmentByTag("DialogReachLimitDailyDownload"))
        // With no clip the button only closes the dialog, so the count stays 10.
        assertEquals(10L, Analytics.dailyDownloadCount)
    }

    @Test
    fun aPurchaseTheStoreReportsRemovesThePremiumRowsFromSettingsAndLiftsTheLimit() {
        val activity = home()
        activity.requireViewById<View>(R.id.shareIcon).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The settings list's items, checked by title before and after the purchase.
        val items = (activity.supportFragmentManager.findFragmentById(R.id.screenContainer) as SettingsFragment).adapter.items
        val rows = listOf(activity.getString(R.string.settings_header_products_preiap), activity.getString(R.string.settings_iap_no_ads))
        assertTrue(items.map { it.title }.containsAll(rows))
        answer("{\"purchaseState\":0,\"acknowledgementState\":1}")
        val manager = activity.billingManager!!
        // what Play reports when a purchase flow ends paid
        manager.billingListener.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(), mutableListOf(buy("token-ok")))
        awaitVerified(manager)
        // The same items list, after verification, holds neither premium row.
        assertTrue(items.none { it.title in rows })
        assertTrue(AdLifecycleController.iapEnabled.get())
        // Premium lifts the limit: the pick opens no dialog and the download is counted, from 10
        // to 11.
        assertNull(pickPastTheLimit(activity))
        assertEquals(11L, Analytics.dailyDownloadCount)
    }
}
