package c1

import app.billing.PurchaseListener
import app.billing.PurchaseManager
import app.util.AppLogger
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryPurchasesParams
import com.google.android.gms.tasks.Task

/**
 * The Play Billing connection listener MainActivity builds as (18, PurchaseManager, remote config
 * fetch task). Once connected and the fetch is done (so the remove-ads SKU and the verification
 * URLs are the fetched ones), the products are loaded and the purchases the store holds are
 * queried: in-app ones (PurchaseListener mode 1) and subscriptions (mode 2), each verified by
 * PurchaseManager.handlePurchase.
 */
class TaskCompleteListener(val kind: Int, val target: Any, val payload: Any?) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // The target must be a PurchaseManager; anything else fails this cast.
        val manager = target as PurchaseManager
        AppLogger.log("onBillingSetupFinished ${billingResult.responseCode} , ${billingResult.debugMessage}")
        // Without a connection nothing is loaded; the log above is the only trace.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            return
        }
        @Suppress("UNCHECKED_CAST")
        val fetch = payload as Task<Any>
        // product details: PurchaseListener.onComplete calls refreshPurchases
        fetch.addOnCompleteListener(PurchaseListener(manager, 0))
        // Runs whether the fetch succeeded or failed, so purchases are still verified when the
        // fetch fails, just without fetched values.
        fetch.addOnCompleteListener {
            manager.billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                PurchaseListener(manager, 1)
            )
            manager.billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                PurchaseListener(manager, 2)
            )
        }
    }

    /**
     * This only logs; no reconnect is tried from here.
     */
    override fun onBillingServiceDisconnected() {
        AppLogger.log("onBillingServiceDisconnected")
    }
}
