// Stand-in for com.android.billingclient.api.ProductDetailsResult (Play Billing Kotlin extensions,
// not served here): what BillingClient.queryProductDetails returns.
package com.android.billingclient.api

data class ProductDetailsResult(
    val billingResult: BillingResult,
    val productDetailsList: List<ProductDetails>?
)
