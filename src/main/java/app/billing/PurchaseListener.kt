/*
 * Receives the billing client's callbacks and passes purchases to the manager. New purchases from
 * the purchase flow are all handled with verification forced. Query responses store the returned
 * purchases, handle each one, and verify again only once the manager's interval has passed. An
 * empty query response clears the stored purchases of the matching kind, told apart by whether the
 * first product id starts with "subs.", and then saves the list. The mode given at construction
 * chooses which kind a query response is treated as.
 */
package app.billing

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import app.util.AppLogger

class PurchaseListener(private val manager: PurchaseManager, private val mode: Int) :
    PurchasesUpdatedListener, PurchasesResponseListener, OnCompleteListener<Any> {
    /**
     * A finished task only triggers a refresh; the task's result is not read.
     */
    override fun onComplete(task: Task<Any>) {
        manager.refreshPurchases()
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        val events = manager.uiEvents

        AppLogger.log("PurchasesUpdatedListener " + result.responseCode + ", " + purchases)
        // An OK code with a null purchase list falls through to the last branch.
        if ((result.responseCode == BillingResponseCode.OK) && (purchases != null)) {
            for (purchase in purchases) {
                manager.handlePurchase(purchase, true)
            }
        } else if (result.responseCode == BillingResponseCode.USER_CANCELED) {
            events.k("")
        } else {
            events.k("")
        }
    }

    override fun onQueryPurchasesResponse(
        result: BillingResult,
        purchases: MutableList<Purchase>
    ) {
        when (mode) {
            // mode 1 reports in-app purchases, any other mode subscriptions
            1 -> {
                val TAG = "queryOldPurchases"
                AppLogger.log("$TAG ${result.responseCode} , $purchases")
                if (result.responseCode == BillingResponseCode.OK) {
                    // An empty OK answer means no in-app purchases remain, so stored entries whose
                    // first product id lacks the "subs." prefix are removed and subscriptions
                    // stay.
                    if (purchases.isEmpty()) {
                        val purchasesValue = manager.purchasesLiveData
                        val oldSubs = purchasesValue.d()?.filter { !(it.products.first().startsWith("subs.")) }
                        if (oldSubs != null) {
                            purchasesValue.d()?.removeAll(oldSubs)
                        }
                        manager.savePurchases()
                    } else {
                        val newPurchases = purchases.map {
                            PurchaseData(
                                it.orderId ?: "",
                                it.products,
                                it.purchaseToken,
                                it.packageName
                            )
                        }
                        // Purchases are added to the manager's list before any of them is handled.
                        manager.addPurchases(newPurchases)
                        // Verification repeats only when the milliseconds since lastVerifyTime
                        // reach verifyIntervalSeconds times 1000. With an interval of 3600 the gap
                        // must reach 3,600,000 ms, so a gap of 1,000,000 ms gives false.
                        val shouldReverify =
                            (System.currentTimeMillis() - manager.lastVerifyTime) >= manager.verifyIntervalSeconds * 1000
                        for (purchase in purchases) {
                            manager.handlePurchase(purchase, shouldReverify)
                        }
                    }
                }
            }

            else -> {
                val TAG = "queryPurchases"
                AppLogger.log("$TAG ${result.responseCode} , $purchases")
                // Any code other than OK leaves the stored purchases unchanged.
                if (result.responseCode == BillingResponseCode.OK) {
                    if (purchases.isNotEmpty()) {
                        val newPurchases = purchases.map {
                            PurchaseData(
                                it.orderId ?: "",
                                it.products,
                                it.purchaseToken,
                                it.packageName
                            )
                        }
                        manager.addPurchases(newPurchases)
                        val shouldReverify =
                            (System.currentTimeMillis() - manager.lastVerifyTime) >= manager.verifyIntervalSeconds * 1000
                        for (purchase in purchases) {
                            manager.handlePurchase(purchase, shouldReverify)
                        }

                    } else {
                        val purchasesValue = manager.purchasesLiveData
                        // Mirrors the mode 1 case, but here only entries whose first product id
                        // starts with "subs." are dropped.
                        val oldSubs = purchasesValue.d()?.filter { (it.products.first().startsWith("subs.")) }
                        if (oldSubs != null) {
                            purchasesValue.d()?.removeAll(oldSubs)
                        }
                        manager.savePurchases()
                    }
                }
            }
        }
    }
}
