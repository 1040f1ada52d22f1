// Stand-in for Google Play Billing 2.x (not served; only 4.0+ is): com.android.billingclient.api.SkuDetails,
// a product offered by the store, read from its JSON text.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkuDetails {

    private final String originalJson;
    private final JSONObject json;

    public SkuDetails(String originalJson) throws JSONException {
        this.originalJson = originalJson;
        this.json = new JSONObject(originalJson);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSku() {
        return json.optString("productId");
    }

    /** The formatted price with its currency, e.g. "€4.99". */
    public String getPrice() {
        return json.optString("price");
    }

    /** The price in millionths of the currency unit, e.g. 4990000 for 4.99. */
    public long getPriceAmountMicros() {
        return json.optLong("price_amount_micros");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + originalJson;
    }
}
