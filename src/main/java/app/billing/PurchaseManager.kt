/*
 * Keeps the app's list of owned purchases and drives Google Play Billing for a one-time remove-ads
 * product and a subscription. On construction it restores that list from shared preferences,
 * converting an older SKU set if one is found, and turns ads off when anything is owned. Remote
 * config can replace the product id, the verification URLs and the interval. A purchase goes from
 * handlePurchase, through acknowledgement when needed, into verifyPurchase, which either posts it
 * to a server or calls updatePurchaseState; savePurchases then writes the list back.
 * loadProductDetails has to fill productDetailsMap before launchRemoveAdsFlow can start a flow.
 */
package app.billing

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.F_2
import androidx.lifecycle.Observer
import app.ads.AdLifecycleController
import app.config.RemoteConfig
import app.config.RemoteConfigListener
import app.download.CallbackAdapter
import app.download.CallbackAdapter2
import app.util.AppLogger
import app.network.HttpClient
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import com.video.downloader.activity.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

class PurchaseManager(context: Context) : RemoteConfigListener {
    val context: Context = context.applicationContext
    val prefs = context.getSharedPreferences("app_iap", Context.MODE_PRIVATE)

    var verifyInAppUrl: String = ""
    var verifySubsUrl: String = ""
    var removeAdsSku: String = "getitdone.social.video.downloader.remove_ads"
    /**
     * Seconds, 600 by default; applyRemoteConfig replaces it only with a positive value.
     */
    var verifyIntervalSeconds: Long = 600L
    var enableSubscriptions: Boolean = true

    val uiEvents = F_2<String>("")
    val productDetailsMap = F_2<Map<String, ProductDetails>>()
    val purchasesLiveData = F_2(ArrayList<PurchaseData>())
    /**
     * Read once at construction, so later writes to that preference key do not change this value.
     */
    val lastVerifyTime = prefs.getLong("verify_purchase_time", 0)

    // Nếu mày muốn tùy biến listener, dùng 'billingListener' để truyền vào builder
    val billingListener: PurchaseListener = PurchaseListener(this, 0)

    val billingClient: BillingClient = BillingClient.newBuilder(context)
        .setListener(billingListener)
        .enablePendingPurchases(
            PendingPurchasesParams.newBuilder()
                .enableOneTimeProducts()
                .build()
        )
        .build()

    /**
     * Steps run in order: the stored list has to be loaded before isIapEnabled reads it to decide
     * about ads.
     */
    init {
        Handler(Looper.getMainLooper())
        (purchasesLiveData.value)?.clear()
        val purchaseDataList = ArrayList<PurchaseData>()
        // The JSON key takes precedence; the legacy set is read only when it is absent.
        if (prefs.contains("purchased_products")) {
            val jsonArray = prefs.getString("purchased_products", "[]")
            // Parse errors are swallowed. Entries parsed before a bad element stay in
            // purchaseDataList, so a broken third element still leaves two entries.
            try {
                JSONArray(jsonArray).let {
                    for (i in 0 until it.length()) {
                        purchaseDataList.add(PurchaseData(it.getJSONObject(i)))
                    }
                }
            } catch (_: Throwable) {
            }
        } else {
            // Migrate the legacy SKU set into purchase entries
            val set = prefs.getStringSet("inapp_purchased_skus", emptySet())!!
            // Migrated entries carry only their product id, with no order id or token.
            set.forEach { sku -> purchaseDataList.add(PurchaseData().also { p -> p.products = listOf(sku) }) }
            prefs.edit().remove("inapp_purchased_skus").apply()
        }
        // Goes through addPurchase, so stored duplicates sharing a first product id collapse into
        // one entry.
        addPurchases(purchaseDataList)

        val enabled = isIapEnabled()
        AdLifecycleController.iapEnabled.set(enabled)
        // Any owned entry counts as premium here; the product id is not checked.
        if (enabled) {
            AdLifecycleController.manager.disableAds()
            AdLifecycleController.manager.destroyAds()
        }
        // Re-emit the restored list to observers
        purchasesLiveData.setValue(purchasesLiveData.getValue())
    }

    override fun getDefaults(): Map<String, Any> = mapOf(
        "remove_ads_sku" to "getitdone.social.video.downloader.remove_ads",
        "verify_in_app_url" to "https://billing-verify.example/verify_inapp",
        "verify_subs_url" to "https://billing-verify.example/verify_subs",
        "verify_internal" to 600L,
        "enable_iap_subs" to enableSubscriptions,
    )

    /**
     * Empty strings and non-positive numbers are ignored, so a remote verify_internal of 0 keeps
     * 600. enable_iap_subs is always overwritten.
     */
    override fun applyRemoteConfig(fetched: Boolean) {
        RemoteConfig.getString("verify_in_app_url").takeIf { it.isNotEmpty() }?.let { verifyInAppUrl = it }
        RemoteConfig.getString("verify_subs_url").takeIf { it.isNotEmpty() }?.let { verifySubsUrl = it }
        RemoteConfig.getString("remove_ads_sku").takeIf { it.isNotEmpty() }?.let { removeAdsSku = it }
        RemoteConfig.getLong("verify_internal").takeIf { it > 0 }?.let { verifyIntervalSeconds = it }
        enableSubscriptions = RemoteConfig.getBoolean("enable_iap_subs")
    }

    /**
     * With a null callback a no-op listener is passed, so the billing call still gets a listener.
     */
    fun acknowledgePurchase(purchase: Purchase, callback: CallbackAdapter2?) {
        billingClient.acknowledgePurchase(
            AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build(),
            callback?.let { com.google.firebase.remoteconfig.internal.c_2<Any?>(it, 11) } ?: AcknowledgePurchaseResponseListener { }
        )
    }

    /**
     * Dedup uses only the first product id. With an entry for [A] held, a purchase of [A, B] is
     * skipped but [B, A] is added. first() throws on an empty products list.
     */
    fun addPurchase(purchase: PurchaseData) {
        if ((purchasesLiveData.value)?.firstOrNull { it.products.contains(purchase.products.first()) } == null) {
            (purchasesLiveData.value)?.add(purchase)
        }
    }

    fun addPurchases(purchases: List<PurchaseData>) {
        for (purchase in purchases) addPurchase(purchase)
    }

    fun getRemoveAdsDetails(): ProductDetails? = (productDetailsMap.value)?.get("subs.remove_ads")

    /**
     * True for any non-empty list, whatever products it holds.
     */
    fun isIapEnabled(): Boolean = purchasesLiveData.value?.isNotEmpty() == true

    // The same premium state under the names ActionObserver (a property) and SettingsFragment read
    val isIapEnabled: Boolean
        /**
         * The JVM name is changed because a getter of a property called isIapEnabled would clash
         * with the function of the same name.
         */
        @JvmName("iapEnabled") get() = isIapEnabled()

    fun isPremium(): Boolean = isIapEnabled()

    fun launchSubscription(
        activity: MainActivity,
        productDetails: ProductDetails,
        plan: ProductDetails.SubscriptionOfferDetails
    ) {
        // The offer token from the chosen plan selects which subscription offer is bought.
        val billingResult = billingClient.launchBillingFlow(
            activity, BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(
                    listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .setOfferToken(plan.offerToken)
                            .build()
                    )
                ).build()
        )
        AppLogger.log("launchBillingFlow ${productDetails.productId} , $billingResult")
        // uiEvents is only set to SHOW_UI on OK; on other codes the result is only logged.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) uiEvents.setValue("SHOW_UI")
    }

    /**
     * Does nothing if the details for removeAdsSku have not been loaded into productDetailsMap.
     */
    fun launchRemoveAdsFlow(activity: FragmentActivity) {
        (productDetailsMap.value?.get(removeAdsSku))?.let {
            val offer = it.oneTimePurchaseOfferDetails
            if (offer != null) {
                AppLogger.log("launchBillingFlow ${offer.formattedPrice} , ${offer.priceCurrencyCode} , ${offer.priceAmountMicros}")
            }
            // No offer token is set because this is a one-time product.
            val responseCode = billingClient.launchBillingFlow(
                activity,
                BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(
                        listOf(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(it)
                                .build()
                        )
                    ).build()
            ).responseCode
            AppLogger.log("launchBillingFlow $removeAdsSku , $responseCode")

        }
    }

    fun refreshPurchases() {
        // Only reloads product details; owned purchases are not queried here.
        GlobalScope.launch { this@PurchaseManager.loadProductDetails() }
    }

    fun observePurchases(owner: LifecycleOwner, observer: Observer<in ArrayList<PurchaseData>>) {
        purchasesLiveData.observe(owner, observer)
    }

    fun handlePurchase(purchase: Purchase, serverVerify: Boolean) {
        AppLogger.log("handlePurchase $purchase , ${purchase.purchaseState} , ${purchase.isAcknowledged}")
        // An unacknowledged purchase is acknowledged first, and the callback receives serverVerify
        // and the purchase. An acknowledged one goes straight to verification.
        if (!purchase.isAcknowledged) {
            acknowledgePurchase(
                purchase, CallbackAdapter2(this, serverVerify, purchase, 1)
            )
        } else {
            verifyPurchase(purchase, serverVerify)
        }
    }

    fun verifyPurchase(purchase: Purchase, serverVerify: Boolean) {
        if (serverVerify) {
            val packageName = purchase.packageName
            val productId = purchase.products.first()
            // The prefix picks the endpoint: subs.remove_ads goes to verifySubsUrl, and the
            // default removeAdsSku goes to verifyInAppUrl.
            val isSubs = productId.startsWith("subs.")
            val purchaseToken: String = purchase.purchaseToken
            val url = if (isSubs) verifySubsUrl else verifyInAppUrl
            // The body carries packageName, sku and purchaseToken. sku is the first product id
            // only.
            val requestBody = JSONObject().apply {
                put("packageName", packageName)
                put("sku", purchase.products.first())
                put("purchaseToken", purchaseToken)
            }.toString()

            HttpClient.post(
                url,
                hashMapOf("Content-Type" to "application/json; charset=utf-8"),
                requestBody,
                PurchaseVerifier(isSubs, CallbackAdapter(7, this, purchase), this, purchase)
            )
        } else {
            // Without server checking, the Play state is trusted as is, and uiEvents is reset to
            // an empty string.
            updatePurchaseState(purchase, purchase.purchaseState)
            uiEvents.setValue("")
        }
    }

    fun updatePurchaseState(purchase: Purchase, state: Int) {
        // Any state other than PURCHASED, such as PENDING, removes the matching entries.
        if (state == Purchase.PurchaseState.PURCHASED) {
            addPurchase(
                PurchaseData(
                    purchase.orderId ?: "",
                    purchase.products,
                    purchase.purchaseToken,
                    purchase.packageName,
                )
            )
        } else {
            purchase.products.forEach { productId ->
                purchasesLiveData.value!!.firstOrNull { it.products.contains(productId) }?.let {
                    purchasesLiveData.value!!.remove(it)
                }
            }
        }
        // Runs on both branches, so the stored list follows every state change.
        savePurchases()
    }

    /**
     * Each entry is stored by reparsing its toString output as a JSONObject. If any step throws,
     * nothing is written.
     */
    fun savePurchases() {
        try {
            JSONArray().apply {
                (purchasesLiveData.value)?.forEach { p ->
                    put(JSONObject(p.toString()))
                }
            }.also {
                prefs.edit().putString("purchased_products", it.toString()).apply()
            }
            purchasesLiveData.k(purchasesLiveData.d())
        } catch (_: Throwable) {
        }
    }

    companion object {
        @JvmStatic
        suspend fun PurchaseManager.loadProductDetails() {
            // The two queries run one after the other on the IO dispatcher.
            var productDetails = withContext(Dispatchers.IO) {
                arrayListOf<ProductDetailsResult>(
                    billingClient.queryProductDetails(
                        QueryProductDetailsParams.newBuilder()
                            .setProductList(
                                listOf(
                                    QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId(removeAdsSku)
                                        .setProductType(BillingClient.ProductType.INAPP)
                                        .build()
                                )
                            ).build()
                    ),
                    billingClient.queryProductDetails(
                        QueryProductDetailsParams.newBuilder()
                            .setProductList(
                                listOf(
                                    QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId("subs.remove_ads")
                                        .setProductType(BillingClient.ProductType.SUBS)
                                        .build()
                                )
                            ).build()
                    )
                )
            }
            val tmpMap = HashMap<String, ProductDetails>()
            for (skuDetailsResult in productDetails) {
                AppLogger.log("querySkuDetails ${skuDetailsResult.billingResult?.responseCode} , ${skuDetailsResult.productDetailsList}")
                // Results with a non-OK code add nothing. If both fail, the map handed on is
                // empty.
                if (skuDetailsResult.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    skuDetailsResult.productDetailsList?.apply {
                        // Keys are product ids, so the map holds at most removeAdsSku and
                        // subs.remove_ads.
                        tmpMap.putAll(associateBy { it.productId })
                    }
                }
            }
            productDetailsMap.k(tmpMap)
        }

        @JvmStatic
        fun isFalsy(value: Any?): Boolean {
            // Null, 0 and any casing of false give true, so FALSE is falsy while 1 and no are not.
            return if (value == null || value.toString() == "0" || value.toString()
                    .lowercase(Locale.ROOT) == "false"
            ) {
                true
            } else false
        }
    }
}
