package app.billing

import android.os.Looper
import app.ads.AdLifecycleController
import c1.TaskCompleteListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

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
        FirebaseRemoteConfig.getInstance().setValueForTest("verify_in_app_url", server.url("/verify_inapp").toString())
    }

    @After
    fun tearDown() {
        server.shutdown()
        FirebaseRemoteConfig.getInstance().setValueForTest("verify_in_app_url", null)
        BillingClient.clearForTest()
        AdLifecycleController.iapEnabled.set(false)
    }

    private fun answer(body: String) = server.enqueue(MockResponse().setBody(body))

    private fun connect(): PurchaseManager {
        val manager = PurchaseManager(RuntimeEnvironment.getApplication())
        manager.applyRemoteConfig(true)
        manager.billingClient.startConnection(TaskCompleteListener(18, manager, Tasks.forResult(true)))
        shadowOf(Looper.getMainLooper()).idle()
        return manager
    }

    private fun buy(token: String) {
        BillingClient.addPurchaseForTest(
            BillingClient.ProductType.INAPP,
            Purchase(
                "{\"orderId\":\"GPA.0001\",\"packageName\":\"com.video.downloader\",\"productId\":" +
                    "\"getitdone.social.video.downloader.remove_ads\",\"purchaseToken\":\"$token\",\"acknowledged\":false}",
                "signature"
            )
        )
    }

    /** Runs the main looper until the verification answer has been applied. */
    private fun awaitVerified(manager: PurchaseManager) {
        val end = System.currentTimeMillis() + 10_000
        while (!manager.prefs.contains("verify_purchase_time") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(manager.prefs.contains("verify_purchase_time"))
    }

    @Test
    fun noPurchaseIsNotPremium() {
        val manager = connect()
        assertFalse(manager.isIapEnabled())
        assertFalse(AdLifecycleController.iapEnabled.get())
        assertEquals(0, server.requestCount)
    }

    @Test
    fun purchaseVerifiedByTheServerIsPremium() {
        answer("{\"purchaseState\":0,\"acknowledgementState\":1}")
        buy("token-ok")
        val manager = connect()
        var emitted = 0
        manager.purchasesLiveData.observeForever { emitted++ }
        awaitVerified(manager)
        assertTrue(manager.isIapEnabled())
        assertTrue(emitted >= 2)
        assertEquals(1, server.requestCount)
        assertTrue(server.takeRequest().body.readUtf8().contains("token-ok"))
        // kept in app_iap: a new start is premium before it connects, with the ads off
        assertTrue(PurchaseManager(RuntimeEnvironment.getApplication()).isIapEnabled())
        assertTrue(AdLifecycleController.iapEnabled.get())
    }

    @Test
    fun purchaseTheServerRejectsIsNotPremium() {
        answer("{\"purchaseState\":1}")
        buy("token-refunded")
        val manager = connect()
        awaitVerified(manager)
        assertFalse(manager.isIapEnabled())
        assertFalse(PurchaseManager(RuntimeEnvironment.getApplication()).isIapEnabled())
    }
}
