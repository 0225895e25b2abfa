package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the Google Play Store's in-app billing service (package com.android.vending, bound
 * with action com.android.vending.billing.InAppBillingService.BIND), which the real Play billing
 * library talks to over Binder (interface com.android.vending.billing.IInAppBillingService). There is
 * no Play Store on this device; this service answers the library's calls as the store does for a user
 * who has paid nothing: product details from the app's store listing (playstore/products.txt), no
 * purchases, and every purchase flow ends without a payment (USER_CANCELED). Only a test's own call,
 * {@link #recordPurchase}, puts a purchase in the store; consume removes it, acknowledge marks it.
 */
public final class InAppBillingService extends Binder {
    public static final String PACKAGE = "com.android.vending";
    public static final String ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    // Billing response codes.
    private static final int OK = 0, USER_CANCELED = 1, BILLING_UNAVAILABLE = 3, ITEM_ALREADY_OWNED = 7, ITEM_NOT_OWNED = 8;

    /** Purchases the store holds, by purchase token: {type, purchase JSON, signature}. */
    private static final Map<String, String[]> PURCHASES = new LinkedHashMap<>();

    /** The store's record of a payment: [purchaseJson] (Play's purchase data) of [type] ("inapp"/"subs"). */
    public static synchronized void recordPurchase(String type, String purchaseJson, String signature) throws JSONException {
        PURCHASES.put(new JSONObject(purchaseJson).getString("purchaseToken"), new String[] {type, purchaseJson, signature});
    }

    /** A fresh device: the store holds no purchases. */
    public static synchronized void reset() {
        PURCHASES.clear();
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        data.enforceInterface(DESCRIPTOR);
        int api = data.readInt();
        String packageName = data.readString();
        Object out;
        try {
            switch (code) {
                case 1: // isBillingSupported(api, package, type)
                    out = supported(data.readString());
                    break;
                case 10: // isBillingSupportedExtraParams(api, package, type, extras)
                    out = supported(data.readString());
                    readBundle(data);
                    break;
                case 2: // getSkuDetails(api, package, type, skus)
                case 901: { // getSkuDetailsExtraParams(api, package, type, skus, extras)
                    String type = data.readString();
                    out = skuDetails(type, readBundle(data).getStringArrayList("ITEM_ID_LIST"), packageName);
                    break;
                }
                case 3: // getBuyIntent(api, package, sku, type, payload)
                case 8: // getBuyIntentExtraParams(api, package, sku, type, payload, extras)
                    out = buyIntent(data.readString());
                    break;
                case 4: // getPurchases(api, package, type, continuation)
                case 11: // getPurchasesExtraParams(api, package, type, continuation, extras)
                    out = purchases(data.readString());
                    break;
                case 9: // getPurchaseHistory(api, package, type, continuation, extras)
                    out = purchases(data.readString());
                    break;
                case 5: // consumePurchase(api, package, token)
                    out = consume(data.readString());
                    break;
                case 12: // consumePurchaseExtraParams(api, package, token, extras)
                    out = response(consume(data.readString()), null);
                    break;
                case 902: // acknowledgePurchase(api, package, token, extras)
                    out = response(acknowledge(data.readString()), null);
                    break;
                default:
                    out = response(BILLING_UNAVAILABLE, "Not supported by this store.");
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        reply.writeNoException();
        if (out instanceof Integer) {
            reply.writeInt((Integer) out);
        } else {
            reply.writeInt(1);
            ((Bundle) out).writeToParcel(reply, 0);
        }
        return true;
    }

    private static Bundle readBundle(Parcel data) {
        return data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : new Bundle();
    }

    private static int supported(String type) {
        return "inapp".equals(type) || "subs".equals(type) ? OK : BILLING_UNAVAILABLE;
    }

    private static Bundle response(int code, String message) {
        Bundle b = new Bundle();
        b.putInt("RESPONSE_CODE", code);
        if (message != null) b.putString("DEBUG_MESSAGE", message);
        return b;
    }

    /** The listed products of [type] among [ids], as Play's product details. */
    private static Bundle skuDetails(String type, ArrayList<String> ids, String packageName) throws JSONException {
        ArrayList<String> details = new ArrayList<>();
        for (String[] p : catalogue()) {
            if (!p[1].equals(type) || ids == null || !ids.contains(p[0])) continue;
            long micros = Long.parseLong(p[2]);
            NumberFormat price = NumberFormat.getCurrencyInstance(Locale.US);
            price.setCurrency(Currency.getInstance(p[3]));
            JSONObject o = new JSONObject()
                    .put("productId", p[0]).put("type", p[1]).put("packageName", packageName)
                    .put("price", price.format(micros / 1e6)).put("price_amount_micros", micros)
                    .put("price_currency_code", p[3]).put("title", p[4]).put("description", p[5]);
            if (p.length > 6 && !p[6].isEmpty()) o.put("subscriptionPeriod", p[6]);
            details.add(o.toString());
        }
        Bundle b = response(OK, null);
        b.putStringArrayList("DETAILS_LIST", details);
        return b;
    }

    /** No payment is ever made here: an owned in-app product is refused, anything else ends cancelled. */
    private static synchronized Bundle buyIntent(String sku) throws JSONException {
        for (String[] p : PURCHASES.values()) {
            if (p[0].equals("inapp") && sku.equals(new JSONObject(p[1]).getString("productId"))) {
                return response(ITEM_ALREADY_OWNED, "Item already owned.");
            }
        }
        return response(USER_CANCELED, "No payment was made.");
    }

    private static synchronized Bundle purchases(String type) throws JSONException {
        ArrayList<String> skus = new ArrayList<>(), json = new ArrayList<>(), signatures = new ArrayList<>();
        for (String[] p : PURCHASES.values()) {
            if (!p[0].equals(type)) continue;
            skus.add(new JSONObject(p[1]).getString("productId"));
            json.add(p[1]);
            signatures.add(p[2]);
        }
        Bundle b = response(OK, null);
        b.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", json);
        b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return b;
    }

    private static synchronized int consume(String token) {
        return PURCHASES.remove(token) != null ? OK : ITEM_NOT_OWNED;
    }

    private static synchronized int acknowledge(String token) throws JSONException {
        String[] p = PURCHASES.get(token);
        if (p == null) return ITEM_NOT_OWNED;
        p[1] = new JSONObject(p[1]).put("acknowledged", true).toString();
        return OK;
    }

    /** Rows of playstore/products.txt, split on '|'. */
    private static ArrayList<String[]> catalogue() {
        ArrayList<String[]> rows = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                InAppBillingService.class.getResourceAsStream("/playstore/products.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.isBlank() || line.startsWith("#")) continue;
                String[] cells = line.split("\\|", -1);
                for (int i = 0; i < cells.length; i++) cells[i] = cells[i].trim();
                rows.add(cells);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }
}
