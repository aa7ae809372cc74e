// Stand-in for com.android.billingclient.api.ProductDetailsResponseListener (Google Play Billing,
// not served here); BillingClient.queryProductDetails (BillingClientKotlin.kt) answers through it.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> productDetailsList);
}
