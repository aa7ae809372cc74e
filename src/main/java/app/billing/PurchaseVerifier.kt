/*
 * Interprets a purchase-verification response and reports a purchase state through the callback. A
 * 200 answer is parsed as JSON. A subscription counts as purchased when paymentState is 1 or 2,
 * and an in-app purchase when purchaseState is 0. In either case, a purchase whose
 * acknowledgementState PurchaseManager.isFalsy accepts is acknowledged before PURCHASED is
 * reported.
 */
package app.billing

import app.download.CallbackAdapter
import com.android.billingclient.api.Purchase
import app.util.AppLogger
import org.json.JSONObject

class PurchaseVerifier(
    val subscription: Boolean,
    val callback: CallbackAdapter,
    val manager: PurchaseManager,
    val purchase: Purchase
) : (Int, String) -> Unit {
    override operator fun invoke(code: Int, response: String): Unit {
        AppLogger.log("verifyPurchase $code $response")
        // A missing or unexpected state value reports UNSPECIFIED_STATE, as does any exception
        // thrown while parsing or acknowledging.
        if (code == 200) {
            try {
                val obj = JSONObject(response)
                if (subscription) {
                    val paymentState = obj.opt("paymentState")
                    if (paymentState == null) {
                        callback.invoke(Purchase.PurchaseState.UNSPECIFIED_STATE)
                        return
                    } else if ((paymentState.toString() == "1") || (paymentState.toString() == "2")) {
                    } else {
                        callback.invoke(Purchase.PurchaseState.UNSPECIFIED_STATE)
                        return
                    }
                    if (PurchaseManager.isFalsy(obj.opt("acknowledgementState")))
                        manager.acknowledgePurchase(purchase, null)
                } else {

                    val purchaseState = obj.opt("purchaseState")
                    if (purchaseState == null) {
                        callback.invoke(Purchase.PurchaseState.UNSPECIFIED_STATE)
                        return
                    } else if (purchaseState.toString() == "0") {
                    } else {
                        callback.invoke(Purchase.PurchaseState.UNSPECIFIED_STATE)
                        return
                    }
                    if (PurchaseManager.isFalsy(obj.opt("acknowledgementState")))
                        manager.acknowledgePurchase(purchase, null)
                }

                callback.invoke(Purchase.PurchaseState.PURCHASED)
            } catch (e: Exception) {
                callback.invoke(Purchase.PurchaseState.UNSPECIFIED_STATE)
                return
            }
        } else {
            // For any status other than 200, the response text is ignored and the state the
            // billing client already holds on the purchase is reported.
            callback.invoke(purchase.purchaseState)
        }

    }
}
