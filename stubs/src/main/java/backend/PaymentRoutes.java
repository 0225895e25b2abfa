package backend;

import backend.BackendServer.Account;
import backend.BackendServer.Call;
import backend.BackendServer.Failure;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The payment part of the {@link BackendServer} stand-in: Google Play purchase validation, VIP
 * trial (redeem) codes and product trials. The server decides who is VIP; nothing else does.
 *
 * Google Play's own record of payments can't be had: a test records a payment with
 * {@link #recordPlayPurchase} (what Play's servers would know after a real payment), and
 * /v1/payment/google/validate accepts only such a token, for its product, once. Redeem codes are
 * issued with {@link #issueRedeemCode} (the operator's side) and work once.
 */
public final class PaymentRoutes {
    /** Days of VIP a trial code gives. */
    static final int TRIAL_CODE_DAYS = 7;
    /** Days a product trial lasts. */
    static final int PRODUCT_TRIAL_DAYS = 3;

    private static final Map<BackendServer, PaymentRoutes> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    private final Map<String, String> playPurchases = new HashMap<>();
    private final Set<String> validatedTokens = new HashSet<>();
    private final Set<String> issuedCodes = new HashSet<>();
    private final Map<String, Set<String>> trials = new HashMap<>();

    private PaymentRoutes() {}

    static void install(BackendServer s) {
        PaymentRoutes p = new PaymentRoutes();
        BY_SERVER.put(s, p);
        Content c = s.content();

        s.route("/v1/payment/google/validate", call -> {
            Account me = call.requireUser();
            String token = call.param("token");
            String playId = call.param("productId");
            if (!playId.equals(p.playPurchases.get(token)) || !p.validatedTokens.add(token)) {
                throw new Failure(402, "PAYMENT_NOT_VERIFIED", "The purchase could not be verified.");
            }
            String[] product = product(c, 1, playId);
            if (product != null && Boolean.parseBoolean(product[7])) {
                if (product[4].equals("SUBSCRIPTION")) {
                    Instant until = s.now().atZone(ZoneOffset.UTC).plusMonths(Integer.parseInt(product[6])).toInstant();
                    vip(me, "subscription", until, true);
                } else {
                    vip(me, "life", null, false);
                }
            }
            return Routes.ok();
        });
        s.route("/v1/payment/products/vip/redeem", call -> {
            Account me = call.requireUser();
            if (!p.issuedCodes.remove(call.param("key").trim().toUpperCase())) {
                throw new Failure(400, "INVALID_REDEEM_CODE", "This code is not valid.");
            }
            // A lifetime VIP keeps lifetime; anyone else gets the trial days from now.
            if (!me.json.get("vipType").getAsString().equals("life")) {
                vip(me, "once", s.now().plus(TRIAL_CODE_DAYS, ChronoUnit.DAYS), false);
            }
            return Routes.ok();
        });
        s.route("/v1/payment/products/trial", call -> {
            Account me = call.requireUser();
            String id = call.param("productId");
            String[] product = product(c, 0, id);
            if (product == null || !product[4].equals("FREE_TRIAL")) {
                throw new Failure(400, "NO_TRIAL", "This widget has no free trial.");
            }
            if (!p.trials.computeIfAbsent(me.id(), k -> new HashSet<>()).add(id)) {
                throw new Failure(400, "TRIAL_USED", "You have already tried this widget.");
            }
            JsonObject out = Routes.ok();
            out.addProperty("trialExpiredAt", s.now().plus(PRODUCT_TRIAL_DAYS, ChronoUnit.DAYS).toString());
            return out;
        });
    }

    /** The product record whose column [column] (0 productId, 1 Google Play id) is [id], or null. */
    static String[] product(Content c, int column, String id) {
        for (String[] p : c.get("product")) if (p[column].equals(id)) return p;
        return null;
    }

    static void vip(Account a, String type, Instant expiredAt, boolean renews) {
        a.json.addProperty("isVip", true);
        a.json.addProperty("vipType", type);
        a.json.remove("vipExpiredAt");
        a.json.remove("vipRenewAt");
        if (expiredAt != null) a.json.addProperty("vipExpiredAt", expiredAt.toString());
        if (renews) a.json.addProperty("vipRenewAt", expiredAt.toString());
    }

    // ----- for tests and the console (not reachable over HTTP) -----

    /**
     * Records a Google Play payment as Play's servers would hold it: purchase [token] for the Play
     * product [googlePlayProductId]. Only a recorded token passes validation.
     */
    public static void recordPlayPurchase(BackendServer s, String token, String googlePlayProductId) {
        synchronized (s) {
            BY_SERVER.get(s).playPurchases.put(token, googlePlayProductId);
        }
    }

    /** Issues a new VIP trial code (one use) and returns it. */
    public static String issueRedeemCode(BackendServer s) {
        synchronized (s) {
            String code = s.newId(4).toUpperCase();
            BY_SERVER.get(s).issuedCodes.add(code);
            System.out.println("[backend] VIP trial code issued: " + code);
            return code;
        }
    }
}
