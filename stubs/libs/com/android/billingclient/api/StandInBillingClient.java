// Stand-in for Google Play Billing 2.x (not served; only 4.0+ is): the concrete client that
// BillingClient.newBuilder(context)...build() returns, in place of the connection to the Play Store.
// It connects at once, answers SKU details from its own catalogue (catalogue.json next to this class),
// and answers every purchase unpaid (USER_CANCELED with no purchase, as when the user backs out)
// unless purchaseFlow is set to a flow that pays. Every answer comes on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StandInBillingClient extends BillingClient {

    /** What the user does when a purchase flow is launched for a product. */
    public interface PurchaseFlow {
        /** Answers the purchase made for skuDetails, or null when nothing was paid. */
        Purchase onPurchase(SkuDetails skuDetails);
    }

    /** The default flow: the user backs out and nothing is paid. */
    public static final PurchaseFlow UNPAID = skuDetails -> null;

    /** The flow every client of this process follows; tests may set a flow that pays, and set UNPAID back. */
    public static volatile PurchaseFlow purchaseFlow = UNPAID;

    private static final String CATALOGUE = "catalogue.json";
    private static Map<String, String> catalogue;

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Object lock = new Object();
    private final List<Purchase> purchases = new ArrayList<>();
    private final Set<String> consumedTokens = new HashSet<>();
    private volatile boolean ready;

    StandInBillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        mainHandler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    @Override
    public void endConnection() {
        ready = false;
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return disconnected();
        }
        if (params == null || params.getSkuDetails() == null) {
            return result(BillingResponseCode.DEVELOPER_ERROR, "SKU details are required to launch a purchase.");
        }
        SkuDetails skuDetails = params.getSkuDetails();
        mainHandler.post(() -> {
            Purchase purchase = purchaseFlow.onPurchase(skuDetails);
            if (purchase == null) {
                purchasesUpdatedListener.onPurchasesUpdated(
                        result(BillingResponseCode.USER_CANCELED, "User canceled the purchase."), null);
            } else {
                synchronized (lock) {
                    purchases.add(purchase);
                }
                List<Purchase> updated = new ArrayList<>();
                updated.add(purchase);
                purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), updated);
            }
        });
        return result(BillingResponseCode.OK, "");
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        if (!ready) {
            mainHandler.post(() -> listener.onConsumeResponse(disconnected(), null));
            return;
        }
        if (params == null || params.getPurchaseToken() == null) {
            mainHandler.post(() -> listener.onConsumeResponse(
                    result(BillingResponseCode.DEVELOPER_ERROR, "A purchase token is required."), null));
            return;
        }
        String token = params.getPurchaseToken();
        mainHandler.post(() -> {
            synchronized (lock) {
                consumedTokens.add(token);
            }
            listener.onConsumeResponse(result(BillingResponseCode.OK, ""), token);
        });
    }

    /** The purchases made through this client and not consumed yet. */
    @Override
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(disconnected(), null);
        }
        List<Purchase> owned = new ArrayList<>();
        if (SkuType.INAPP.equals(skuType)) {
            synchronized (lock) {
                for (Purchase purchase : purchases) {
                    if (!consumedTokens.contains(purchase.getPurchaseToken())) {
                        owned.add(purchase);
                    }
                }
            }
        }
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK, ""), owned);
    }

    /** Every purchase made through this client, consumed or not. */
    @Override
    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
        if (!ready) {
            mainHandler.post(() -> listener.onPurchaseHistoryResponse(disconnected(), null));
            return;
        }
        mainHandler.post(() -> {
            List<PurchaseHistoryRecord> records = new ArrayList<>();
            if (SkuType.INAPP.equals(skuType)) {
                synchronized (lock) {
                    for (Purchase purchase : purchases) {
                        records.add(new PurchaseHistoryRecord(purchase.getOriginalJson(), purchase.getSignature()));
                    }
                }
            }
            listener.onPurchaseHistoryResponse(result(BillingResponseCode.OK, ""), records);
        });
    }

    /** The catalogue's details of the asked SKUs, in the order asked; SKUs not in the catalogue are left out. */
    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!ready) {
            mainHandler.post(() -> listener.onSkuDetailsResponse(disconnected(), null));
            return;
        }
        if (params == null || params.getSkusList() == null || params.getSkuType() == null) {
            mainHandler.post(() -> listener.onSkuDetailsResponse(
                    result(BillingResponseCode.DEVELOPER_ERROR, "SKU list and SKU type are required."), null));
            return;
        }
        mainHandler.post(() -> {
            List<SkuDetails> details = new ArrayList<>();
            if (SkuType.INAPP.equals(params.getSkuType())) {
                Map<String, String> products = catalogue();
                for (String sku : params.getSkusList()) {
                    String json = products.get(sku);
                    if (json != null) {
                        try {
                            details.add(new SkuDetails(json));
                        } catch (JSONException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                }
            }
            listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), details);
        });
    }

    /** Not used by the app. */
    @Override
    public BillingResult isFeatureSupported(String feature) {
        throw new UnsupportedOperationException("isFeatureSupported is not provided by this stand-in");
    }

    /** Not used by the app (its purchases are consumed, never acknowledged). */
    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        throw new UnsupportedOperationException("acknowledgePurchase is not provided by this stand-in");
    }

    /** Not used by the app. */
    @Override
    public void loadRewardedSku(RewardLoadParams params, RewardResponseListener listener) {
        throw new UnsupportedOperationException("loadRewardedSku is not provided by this stand-in");
    }

    /** Not used by the app. */
    @Override
    public void launchPriceChangeConfirmationFlow(
            Activity activity, PriceChangeFlowParams params, PriceChangeConfirmationListener listener) {
        throw new UnsupportedOperationException("launchPriceChangeConfirmationFlow is not provided by this stand-in");
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "The billing client is not connected.");
    }

    /** The catalogue file: a JSON array of SKU details objects, keyed here by "productId". */
    private static synchronized Map<String, String> catalogue() {
        if (catalogue == null) {
            try (InputStream in = StandInBillingClient.class.getResourceAsStream(CATALOGUE)) {
                if (in == null) {
                    throw new IllegalStateException("Missing class-path resource " + CATALOGUE);
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                JSONArray products = new JSONArray(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
                Map<String, String> bySku = new LinkedHashMap<>();
                for (int i = 0; i < products.length(); i++) {
                    JSONObject product = products.getJSONObject(i);
                    bySku.put(product.getString("productId"), product.toString());
                }
                catalogue = Collections.unmodifiableMap(bySku);
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("Cannot read " + CATALOGUE, e);
            }
        }
        return catalogue;
    }
}
