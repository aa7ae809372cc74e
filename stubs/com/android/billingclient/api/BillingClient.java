// Stand-in for com.android.billingclient.api.BillingClient (Google Play Billing, not served here).
// It answers unpaid: connection setup succeeds at once; no purchase exists, so queryPurchasesAsync
// answers an empty list; no product exists, so queryProductDetailsAsync answers none; a purchase
// flow is reported launched and then ends with USER_CANCELED and no purchase. Only a test's own
// call may add a purchase (addPurchaseForTest) or a product (addProductDetailsForTest).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Emulates a Play Billing client against an in-process store. Purchases and products sit in static
 * lists shared by every client and locked per list, while connection state belongs to each client.
 * Queries, flows and acknowledgements answer disconnected until startConnection has run, and again
 * after endConnection.
 */
public class BillingClient {
    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int DEVELOPER_ERROR = 5;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface ConnectionState {
        int DISCONNECTED = 0;
        int CONNECTING = 1;
        int CONNECTED = 2;
        int CLOSED = 3;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /** What a test put in the store: a purchase of a product type. */
    private static final class StoredPurchase {
        final String productType;
        final Purchase purchase;

        StoredPurchase(String productType, Purchase purchase) {
            this.productType = productType;
            this.purchase = purchase;
        }
    }

    private static final List<StoredPurchase> purchases = new ArrayList<>();
    private static final List<ProductDetails> products = new ArrayList<>();

    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int connectionState = ConnectionState.DISCONNECTED;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    @NonNull
    public static Builder newBuilder(@NonNull Context context) {
        // The context is ignored in this stub, unlike Play Billing, whose client uses it to bind
        // to the Play Store service.
        return new Builder();
    }

    /** Test hook: puts a purchase of the given product type (ProductType.INAPP / SUBS) in the store. */
    public static void addPurchaseForTest(@NonNull String productType, @NonNull Purchase purchase) {
        synchronized (purchases) {
            purchases.add(new StoredPurchase(productType, purchase));
        }
    }

    /** Test hook: puts a product in the store, for queryProductDetailsAsync to find. */
    public static void addProductDetailsForTest(@NonNull ProductDetails productDetails) {
        synchronized (products) {
            products.add(productDetails);
        }
    }

    /** Test hook: empties the store again. */
    public static void clearForTest() {
        synchronized (purchases) {
            purchases.clear();
        }
        synchronized (products) {
            products.clear();
        }
    }

    public synchronized int getConnectionState() {
        return connectionState;
    }

    public synchronized boolean isReady() {
        return connectionState == ConnectionState.CONNECTED;
    }

    public void startConnection(@NonNull BillingClientStateListener listener) {
        BillingResult result;
        synchronized (this) {
            if (connectionState == ConnectionState.CLOSED) {
                result = result(BillingResponseCode.DEVELOPER_ERROR, "Client was already closed and can't be reused.");
            } else {
                connectionState = ConnectionState.CONNECTED;
                result = result(BillingResponseCode.OK, "");
            }
        }
        listener.onBillingSetupFinished(result);
    }

    public synchronized void endConnection() {
        connectionState = ConnectionState.CLOSED;
    }

    /**
     * Both queries answer on the calling thread before returning, unlike Play Billing, which
     * answers only after its service replies.
     */
    public void queryPurchasesAsync(@NonNull QueryPurchasesParams params, @NonNull PurchasesResponseListener listener) {
        List<Purchase> found = new ArrayList<>();
        if (!isReady()) {
            listener.onQueryPurchasesResponse(disconnected(), found);
            return;
        }
        synchronized (purchases) {
            for (StoredPurchase stored : purchases) {
                if (stored.productType.equals(params.productType)) {
                    found.add(stored.purchase);
                }
            }
        }
        listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), found);
    }

    public void queryProductDetailsAsync(@NonNull QueryProductDetailsParams params, @NonNull ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        if (!isReady()) {
            listener.onProductDetailsResponse(disconnected(), found);
            return;
        }
        synchronized (products) {
            for (QueryProductDetailsParams.Product wanted : params.productList) {
                for (ProductDetails details : products) {
                    if (details.getProductId().equals(wanted.productId) && details.getProductType().equals(wanted.productType)) {
                        found.add(details);
                    }
                }
            }
        }
        listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), found);
    }

    /**
     * The flow is reported launched; then, on the main thread, the purchases listener hears that
     * the user cancelled, with no purchase.
     */
    @NonNull
    public BillingResult launchBillingFlow(@NonNull Activity activity, @NonNull BillingFlowParams params) {
        if (!isReady()) {
            return disconnected();
        }
        mainHandler.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "User canceled."), null));
        return result(BillingResponseCode.OK, "");
    }

    /** Acknowledges a purchase a test put in the store; any other token is not owned. */
    public void acknowledgePurchase(@NonNull AcknowledgePurchaseParams params, @NonNull AcknowledgePurchaseResponseListener listener) {
        if (!isReady()) {
            listener.onAcknowledgePurchaseResponse(disconnected());
            return;
        }
        BillingResult result = result(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned.");
        synchronized (purchases) {
            for (int i = 0; i < purchases.size(); i++) {
                StoredPurchase stored = purchases.get(i);
                if (stored.purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                    try {
                        JSONObject json = new JSONObject(stored.purchase.getOriginalJson());
                        json.put("acknowledged", true);
                        purchases.set(i, new StoredPurchase(stored.productType, new Purchase(json.toString(), stored.purchase.getSignature())));
                        result = result(BillingResponseCode.OK, "");
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    break;
                }
            }
        }
        listener.onAcknowledgePurchaseResponse(result);
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
    }

    public static final class Builder {
        @Nullable
        private PurchasesUpdatedListener listener;
        @Nullable
        private PendingPurchasesParams pendingPurchasesParams;

        private Builder() {
        }

        @NonNull
        public Builder setListener(@NonNull PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        @NonNull
        public Builder enablePendingPurchases(@NonNull PendingPurchasesParams pendingPurchasesParams) {
            this.pendingPurchasesParams = pendingPurchasesParams;
            return this;
        }

        @NonNull
        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (pendingPurchasesParams == null) {
                throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            }
            return new BillingClient(listener);
        }
    }
}
