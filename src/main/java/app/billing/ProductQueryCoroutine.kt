/*
 * Builds product-detail queries for the billing client and runs them one after another, collecting
 * each result in a list. Subscription products are asked for only when the manager has
 * subscriptions enabled, and the in-app query for the manager's remove-ads product always runs.
 */
package app.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails

class ProductQueryCoroutine(private val manager: PurchaseManager) {

    /**
     * Returns one or two results in a fixed order. With subscriptions enabled, index 0 holds the
     * subscription result and index 1 the in-app one; otherwise the list holds only the in-app
     * result.
     */
    suspend fun query(): MutableList<ProductDetailsResult> {
        val client = manager.billingClient
        return mutableListOf<ProductDetailsResult>().apply {
            if (manager.enableSubscriptions) {
                val subs = listOf("subs.remove_ads", "subs.premium")
                val skuDetailsParamsSubs =
                    QueryProductDetailsParams.newBuilder()
                        .setProductList(subs.map { sku ->
                            QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(sku)
                                .setProductType(BillingClient.ProductType.SUBS)
                                .build()
                        }
                        )
                        .build()

                // queryProductDetails suspends until the client answers, so the in-app query
                // starts only after this one returns.
                add(client.queryProductDetails(skuDetailsParamsSubs))
            }

            val inapp = listOf(
                manager.removeAdsSku
            )
            val skuDetailsParamsInApp =
                QueryProductDetailsParams.newBuilder()
                    .setProductList(inapp.map { sku ->
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(sku)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    }
                    )
                    .build()
            add(client.queryProductDetails(skuDetailsParamsInApp))
        }
    }

}
