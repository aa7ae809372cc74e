package app.billing

import android.app.Application
import android.os.Looper
import c1.TaskCompleteListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.sun.net.httpserver.HttpServer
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
import org.robolectric.annotation.Config
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections

/**
 * Premium through PurchaseManager on the Play Billing stand-in: no purchase, no premium; a purchase
 * the test puts in the store is acknowledged and verified by a local verification server (reached
 * through remote config's verify_in_app_url), which decides whether it stays.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PurchaseManagerTest {
    private lateinit var server: HttpServer
    private val requests = Collections.synchronizedList(ArrayList<String>())
    private var answer = ""

    @Before
    fun setUp() {
        BillingClient.clearForTest()
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/verify_inapp") { exchange ->
            requests.add(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
            val body = answer.toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        val base = "http://" + InetAddress.getLoopbackAddress().hostAddress + ":" + server.address.port
        FirebaseRemoteConfig.getInstance().setValueForTest("verify_in_app_url", "$base/verify_inapp")
    }

    @After
    fun tearDown() {
        server.stop(0)
        FirebaseRemoteConfig.getInstance().setValueForTest("verify_in_app_url", null)
        BillingClient.clearForTest()
    }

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
        assertTrue(requests.isEmpty())
    }

    @Test
    fun purchaseVerifiedByTheServerIsPremium() {
        answer = "{\"purchaseState\":0,\"acknowledgementState\":1}"
        buy("token-ok")
        val manager = connect()
        var emitted = 0
        manager.purchasesLiveData.observeForever { emitted++ }
        awaitVerified(manager)
        assertTrue(manager.isIapEnabled())
        assertTrue(emitted >= 2)
        assertEquals(1, requests.size)
        assertTrue(requests[0].contains("token-ok"))
        // kept in app_iap: a new start is premium before it connects
        assertTrue(PurchaseManager(RuntimeEnvironment.getApplication()).isIapEnabled())
    }

    @Test
    fun purchaseTheServerRejectsIsNotPremium() {
        answer = "{\"purchaseState\":1}"
        buy("token-refunded")
        val manager = connect()
        awaitVerified(manager)
        assertFalse(manager.isIapEnabled())
        assertFalse(PurchaseManager(RuntimeEnvironment.getApplication()).isIapEnabled())
    }
}
