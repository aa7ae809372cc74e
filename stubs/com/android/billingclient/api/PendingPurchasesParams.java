// Stand-in for com.android.billingclient.api.PendingPurchasesParams (Google Play Billing, not
// served here). Only kept: no purchase, pending or not, exists in the stand-in.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public final class PendingPurchasesParams {
    private final boolean oneTimeProductsEnabled;

    private PendingPurchasesParams(boolean oneTimeProductsEnabled) {
        this.oneTimeProductsEnabled = oneTimeProductsEnabled;
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private boolean oneTimeProductsEnabled;

        private Builder() {
        }

        @NonNull
        public Builder enableOneTimeProducts() {
            oneTimeProductsEnabled = true;
            return this;
        }

        @NonNull
        public PendingPurchasesParams build() {
            return new PendingPurchasesParams(oneTimeProductsEnabled);
        }
    }
}
