package backend;

import backend.BackendServer.Account;
import backend.BackendServer.Failure;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The headset popup part of the {@link BackendServer} stand-in: a signed-in user publishes a popup
 * to the square (its photo, video and sound given as the storage's upload replies, {"key": …}),
 * and anyone redeems a popup by its code, getting the addresses of those files on this server.
 * Installed after {@link Content}, so these answers replace its generic shared-card ones for the
 * popup. Codes reach a user through the square; a test reads them with {@link #codes}.
 */
public final class BluetoothRoutes {
    private static final Map<BackendServer, Map<String, JsonObject>> BY_SERVER =
            Collections.synchronizedMap(new WeakHashMap<>());

    static final String TRIAL_PRODUCT = "WIDGET_BLUETOOTH_TRIAL";

    private BluetoothRoutes() {}

    static void install(BackendServer s) {
        Map<String, JsonObject> popups = Collections.synchronizedMap(new LinkedHashMap<>());
        BY_SERVER.put(s, popups);
        trial(s);

        s.route("/v1/widgets/bluetooth-popup/publish", call -> {
            Account me = call.requireUser();
            JsonElement photo = call.params.get("photo");
            JsonElement video = call.params.get("video");
            if (fileUrl(s, photo) == null && fileUrl(s, video) == null) {
                throw new Failure(400, "NO_MEDIA", "A popup needs a picture or a video.");
            }
            String key = s.newId(4).toUpperCase();
            JsonObject popup = new JsonObject();
            popup.addProperty("id", s.newId(8));
            popup.addProperty("key", key);
            for (String k : new String[]{"type", "title", "bio", "backgroundTheme"}) {
                if (call.params.has(k)) popup.addProperty(k, call.param(k));
            }
            popup.addProperty("createdAt", s.now().toString());
            popup.addProperty("creator", me.id());
            if (fileUrl(s, photo) != null) popup.addProperty("photoUrl", fileUrl(s, photo));
            if (fileUrl(s, call.params.get("audio")) != null) popup.addProperty("audioUrl", fileUrl(s, call.params.get("audio")));
            if (fileUrl(s, video) != null) {
                JsonObject v = new JsonObject();
                v.addProperty("url", fileUrl(s, video));
                v.addProperty("previewUrl", fileUrl(s, video));
                popup.add("video", v);
            }
            popup.addProperty("shareText", "Enter code " + key + " in the headset popup settings.");
            popups.put(key, popup);
            JsonObject out = Routes.ok();
            out.addProperty("key", key);
            return out;
        });

        s.route("/v1/widgets/bluetooth-popup/redeem", call -> {
            JsonObject popup = popups.get(call.param("key").trim().toUpperCase());
            if (popup == null) throw new Failure(404, "INVALID_KEY", "No popup goes by this code.");
            JsonObject data = popup.deepCopy();
            data.remove("creator");
            JsonObject out = Routes.ok();
            out.add("data", data);
            return out;
        });
    }

    /**
     * The headset popup's catalogue entry with its free trial (WIDGET_BLUETOOTH_TRIAL in the product
     * records): the trial a signed-in user started through /v1/payment/products/trial counts as
     * paid until it ends; after that it shows as ended and unpaid.
     */
    private static void trial(BackendServer s) {
        Map<String, Instant> trials = Collections.synchronizedMap(new HashMap<>());
        BackendServer.Route start = s.routeAt("/v1/payment/products/trial");
        s.route("/v1/payment/products/trial", call -> {
            JsonElement out = start.apply(call);
            if (call.param("productId").equals(TRIAL_PRODUCT)) {
                trials.put(call.user.id(), Instant.parse(out.getAsJsonObject().get("trialExpiredAt").getAsString()));
            }
            return out;
        });
        s.route("/v1/widgets/bluetooth/get", call -> {
            String[] widget = null;
            for (String[] w : s.content().get("widget")) if (w[3].equals("bluetooth")) widget = w;
            if (widget == null) throw new Failure(404, "NOT_FOUND", "No such widget: bluetooth");
            JsonObject item = Content.Paths.item(s, call, widget);
            // read as a bare ExploreItemData (no entry type), like the car widget's entry
            item.remove("entry");
            JsonObject payment = item.getAsJsonObject("config").getAsJsonObject("paymentInfo");
            String[] p = PaymentRoutes.product(s.content(), 0, TRIAL_PRODUCT);
            if (p != null) {
                JsonObject product = new JsonObject();
                product.addProperty("productId", p[0]);
                product.addProperty("paymentType", p[4]);
                product.addProperty("description", p[5]);
                payment.getAsJsonArray("products").add(product);
            }
            Instant ends = call.user == null ? null : trials.get(call.user.id());
            if (ends != null) {
                boolean running = ends.isAfter(s.now());
                payment.addProperty("isPaid", running);
                payment.addProperty("isTrialing", running);
                payment.addProperty("trialExpiredAt", ends.toString());
            }
            return item;
        });
    }

    /** The codes of the popups published to [s], oldest first. */
    public static List<String> codes(BackendServer s) {
        Map<String, JsonObject> popups = BY_SERVER.get(s);
        synchronized (popups) {
            return new ArrayList<>(popups.keySet());
        }
    }

    /**
     * A stored upload's address here, from its upload reply ({"key": …}); null when none is named.
     * Like a storage host's address it ends in the file's type (read from its first bytes), which
     * the app takes as the downloaded file's suffix; the query is not part of the file's path.
     */
    private static String fileUrl(BackendServer s, JsonElement e) {
        if (e == null || !e.isJsonObject()) return null;
        JsonObject o = e.getAsJsonObject();
        if (o.has("nameValuePairs")) o = o.getAsJsonObject("nameValuePairs");
        if (!o.has("key")) return null;
        byte[] file = s.file(o.get("key").getAsString());
        if (file == null) return null;
        return s.baseUrl() + BackendServer.FILES + o.get("key").getAsString() + "?name=file." + type(file);
    }

    private static String type(byte[] b) {
        if (starts(b, 0, "\u0089PNG")) return "png";
        if (starts(b, 0, "GIF8")) return "gif";
        if (b.length > 1 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "jpg";
        if (starts(b, 4, "ftyp")) return "mp4";
        if (starts(b, 0, "ID3")) return "mp3";
        return "bin";
    }

    private static boolean starts(byte[] b, int at, String magic) {
        if (b.length < at + magic.length()) return false;
        for (int i = 0; i < magic.length(); i++) if ((b[at + i] & 0xff) != magic.charAt(i)) return false;
        return true;
    }
}
