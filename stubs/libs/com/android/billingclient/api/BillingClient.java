// Stand-in for Google Play Billing 2.x (not served; only 4.0+ is): com.android.billingclient.api.BillingClient,
// the abstract client with its builder, SKU types and response codes. The builder builds a StandInBillingClient,
// which plays the store on the device (see there).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

public abstract class BillingClient {

    /** SKU types. */
    public static final class SkuType {
        /** One-time products. */
        public static final String INAPP = "inapp";

        private SkuType() {
        }
    }

    /** Response codes of BillingResult.getResponseCode(). */
    public static final class BillingResponseCode {
        /**
         * Only five codes are defined here, while the library also has others, such as ERROR (6)
         * and ITEM_NOT_OWNED (8), which this stub lacks.
         */
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ITEM_ALREADY_OWNED = 7;

        private BillingResponseCode() {
        }
    }

    public BillingClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public abstract boolean isReady();

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract void endConnection();

    public abstract BillingResult isFeatureSupported(String feature);

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public abstract void consumeAsync(ConsumeParams params, ConsumeResponseListener listener);

    public abstract void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener);

    public abstract Purchase.PurchasesResult queryPurchases(String skuType);

    public abstract void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener);

    public abstract void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener);

    public abstract void loadRewardedSku(RewardLoadParams params, RewardResponseListener listener);

    public abstract void launchPriceChangeConfirmationFlow(
            Activity activity, PriceChangeFlowParams params, PriceChangeConfirmationListener listener);

    public static final class Builder {
        private final Context context;
        private boolean pendingPurchasesEnabled;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder enablePendingPurchases() {
            pendingPurchasesEnabled = true;
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /** Rejects a builder without context, without listener or without enablePendingPurchases(). */
        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled: call enablePendingPurchases().");
            }
            // The context is only checked, not passed on, whereas the library's client uses it to
            // reach the Play Store.
            return new StandInBillingClient(listener);
        }
    }
}
