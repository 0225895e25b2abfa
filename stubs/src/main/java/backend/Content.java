package backend;

import backend.BackendServer.Account;
import backend.BackendServer.Call;
import backend.BackendServer.Failure;
import backend.BackendServer.Photo;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * The content part of the {@link BackendServer} stand-in: records read from backend/content.txt
 * (sentences, poems, quotes, films, the widget catalogue, products, categories) and the paths
 * that hand them out, plus friends, shared albums, shared cards and tracking.
 */
final class Content {
    private final Map<String, List<String[]>> sections = new HashMap<>();

    static Content load() {
        Content c = new Content();
        try (InputStream in = Content.class.getResourceAsStream("/backend/content.txt")) {
            BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            List<String[]> current = null;
            for (String line; (line = r.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                if (line.startsWith("[") && line.endsWith("]")) {
                    current = c.sections.computeIfAbsent(line.substring(1, line.length() - 1), k -> new ArrayList<>());
                } else if (current != null) {
                    current.add(line.split("\\s*\\|\\s*"));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return c;
    }

    List<String[]> get(String section) {
        return sections.getOrDefault(section, List.of());
    }

    /** The record of [section] for [day]: each day of the year has its own, going round the list. */
    String[] forDay(String section, LocalDate day) {
        List<String[]> list = get(section);
        return list.get(day.getDayOfYear() % list.size());
    }

    /** The paths that hand out content. */
    static final class Paths {
        private Paths() {}

        static void install(BackendServer s) {
            Content c = s.content();
            Map<String, JsonObject> shared = new LinkedHashMap<>();
            int[] counter = {0};

            // ----- explore and the catalogue -----
            s.route("/v1/explore", call -> {
                Map<String, JsonArray> byClassify = new LinkedHashMap<>();
                for (String[] w : c.get("widget")) {
                    byClassify.computeIfAbsent(w[0], k -> new JsonArray()).add(item(s, call, w));
                }
                JsonArray out = new JsonArray();
                byClassify.forEach((title, items) -> {
                    JsonObject classify = new JsonObject();
                    classify.addProperty("title", title);
                    classify.add("items", items);
                    out.add(classify);
                });
                return out;
            });
            s.route("/v1/explore/premium", call -> {
                JsonArray out = new JsonArray();
                for (String[] w : c.get("widget")) if (Boolean.parseBoolean(w[5])) out.add(item(s, call, w));
                return out;
            });
            for (String type : new String[]{"film-music", "car", "bluetooth"}) {
                s.route("/v1/widgets/" + type + "/get", call -> {
                    // read as a bare ExploreItemData (no entry type), so it comes without an entry
                    for (String[] w : c.get("widget")) if (w[3].equals(type)) { JsonObject o = item(s, call, w); o.remove("entry"); return o; }
                    throw new Failure(404, "NOT_FOUND", "No such widget: " + type);
                });
            }

            // ----- daily content -----
            s.route("/v1/widgets/sentence/get", call -> {
                YearMonth month = call.param("month").isEmpty() ? YearMonth.from(today(s)) : YearMonth.parse(call.param("month").substring(0, 7));
                LocalDate last = month.atEndOfMonth().isAfter(today(s)) ? today(s) : month.atEndOfMonth();
                JsonArray data = new JsonArray();
                for (LocalDate d = last; !d.isBefore(month.atDay(1)); d = d.minusDays(1)) {
                    String[] r = c.forDay("sentence", d);
                    JsonObject o = new JsonObject();
                    o.addProperty("hp_img_url", "");
                    o.addProperty("text_authors", r[1]);
                    o.addProperty("hp_content", r[0]);
                    o.addProperty("hp_makettime", d + " 06:00:00");
                    data.add(o);
                }
                JsonObject out = new JsonObject();
                out.add("data", data);
                out.addProperty("loadMoreKey", month.minusMonths(1).toString());
                return out;
            });
            s.route("/app/weather/listWeather", call -> {
                // The weather service: one city's record, its four days dated from today. The answer
                // carries what the shortcut widget reads (weatherDetailsInfo) and what the weather
                // widget reads (the city's live reading and forecasts).
                for (String[] w : c.get("weather")) {
                    if (!w[0].equals(call.param("cityIds"))) continue;
                    JsonObject city = new JsonObject();
                    city.addProperty("province", w[2]);
                    city.addProperty("city", w[1]);
                    city.addProperty("adcode", w[0]);
                    city.addProperty("location", "");
                    JsonArray forecasts = new JsonArray();
                    for (int i = 0; i < 4; i++) {
                        String[] d = w[5 + i].split(",");
                        LocalDate date = today(s).plusDays(i);
                        JsonObject f = new JsonObject();
                        f.addProperty("date", date.toString());
                        f.addProperty("week", String.valueOf(date.getDayOfWeek().getValue()));
                        f.addProperty("weather", d[0]);
                        f.addProperty("maxtemp", d[1]);
                        f.addProperty("mintemp", d[2]);
                        f.addProperty("wind", "");
                        f.addProperty("windpower", "");
                        JsonArray code = new JsonArray();
                        code.add(Integer.parseInt(d[3]));
                        code.add(Integer.parseInt(d[4]));
                        f.add("weatherCode", code);
                        f.addProperty("hfWeatherCodeMap", d[5]);
                        forecasts.add(f);
                    }
                    JsonObject today = forecasts.get(0).getAsJsonObject();
                    JsonObject live = new JsonObject();
                    live.addProperty("weather", today.get("weather").getAsString());
                    live.addProperty("temperature", w[3]);
                    live.addProperty("wind", "");
                    live.addProperty("windpower", "");
                    live.addProperty("humidity", w[4]);
                    live.addProperty("reporttime", s.now().toString());
                    city.add("live", live);
                    city.add("forecasts", forecasts);
                    JsonObject slot = new JsonObject();
                    slot.addProperty("weather", today.get("weather").getAsString());
                    slot.addProperty("highestTemperature", today.get("maxtemp").getAsString());
                    JsonArray slots = new JsonArray();
                    slots.add(slot);
                    JsonObject details = new JsonObject();
                    details.add("weather3HoursDetailsInfos", slots);
                    city.add("weatherDetailsInfo", details);
                    JsonArray value = new JsonArray();
                    value.add(city);
                    JsonObject out = new JsonObject();
                    out.addProperty("code", "200");
                    out.add("value", value);
                    return out;
                }
                throw new Failure(404, "NOT_FOUND", "No such city: " + call.param("cityIds"));
            });
            s.route("/v1/widgets/hitokoto-dark/get", call -> {
                // Each request gets the next poem in turn.
                List<String[]> poems = c.get("poem");
                String[] p = poems.get(counter[0]++ % poems.size());
                JsonObject entry = new JsonObject();
                entry.addProperty("title", p[0]);
                entry.addProperty("author", p[1]);
                entry.addProperty("dynasty", p[2]);
                entry.addProperty("content", p[3]);
                entry.addProperty("quotes", p[3]);
                entry.addProperty("translate", p[4]);
                JsonObject out = new JsonObject();
                out.add("entry", entry);
                return out;
            });
            s.route("/v1/widgets/mao/get", call -> {
                String[] q = c.forDay("quote", today(s));
                JsonObject entry = new JsonObject();
                entry.addProperty("content", q[0]);
                entry.addProperty("source", q[1]);
                JsonObject update = new JsonObject();
                update.addProperty("refreshDate", today(s).plusDays(1).toString());
                JsonObject out = new JsonObject();
                out.add("entry", entry);
                out.add("updateConfig", update);
                return out;
            });
            s.route("/v1/movieCalendar/get", call -> {
                LocalDate day = today(s);
                if (!call.param("month").isEmpty() && !call.param("day").isEmpty()) {
                    day = LocalDate.of(day.getYear(), Integer.parseInt(call.param("month")), Integer.parseInt(call.param("day")));
                }
                String[] f = c.forDay("film", day);
                JsonObject o = new JsonObject();
                o.addProperty("title", f[0]);
                o.addProperty("subtitle", f[1]);
                o.addProperty("publishedYear", f[2]);
                JsonArray directors = new JsonArray();
                for (String d : f[3].split("\\s*,\\s*")) directors.add(d);
                o.add("directors", directors);
                o.addProperty("score", Float.parseFloat(f[4]));
                o.addProperty("content", f[5]);
                o.addProperty("color", f[6]);
                o.addProperty("poster", "");
                o.addProperty("link", "");
                o.addProperty("date", day.toString());
                return o;
            });

            // ----- payment: products are listed, nothing is ever validated -----
            s.route("/v1/payment/products/list", call -> products(c, false));
            s.route("/v1/payment/products/vip/list", call -> products(c, true));
            s.route("/v1/payment/products/vip/redeem", call -> {
                call.requireUser();
                throw new Failure(400, "INVALID_REDEEM_CODE", "This code is not valid.");
            });
            s.route("/v1/payment/google/validate", call -> {
                call.requireUser();
                throw new Failure(402, "PAYMENT_NOT_VERIFIED", "The purchase could not be verified.");
            });

            // ----- contributed audio-photo cards are stored (sharing and redeeming: PhotoRoutes, BluetoothRoutes) -----
            s.route("/v1/widgets/audio-photo/categories", call -> categories(c, "audio-photo"));
            s.route("/v1/widgets/bluetooth-popup/categories", call -> categories(c, "bluetooth-popup"));
            for (String kind : new String[]{"audio-photo/publish"}) {
                s.route("/v1/widgets/" + kind, call -> {
                    Account me = call.requireUser();
                    String key = s.newId(4).toUpperCase();
                    JsonObject card = call.params.deepCopy();
                    card.addProperty("id", s.newId(8));
                    card.addProperty("key", key);
                    card.addProperty("kind", kind.substring(0, kind.indexOf('/')));
                    card.addProperty("creator", me.id());
                    card.addProperty("createdAt", s.now().toString());
                    shared.put(key, card);
                    JsonObject out = backend.Routes.ok();
                    out.addProperty("key", key);
                    out.addProperty("text", "Open the app and enter code " + key + " to get \"" + call.param("title") + "\".");
                    return out;
                });
            }

            // ----- friends -----
            s.route("/v1/friends/list", call -> {
                Account me = call.requireUser();
                JsonObject out = backend.Routes.ok();
                out.add("friends", users(s, me.friends, true));
                out.add("pendingFriends", users(s, me.pendingFrom, false));
                out.addProperty("friendCapacity", FRIEND_CAPACITY);
                return out;
            });
            s.route("/v1/friends/apply", call -> {
                Account me = call.requireUser();
                Account other = other(s, call, me);
                if (!me.friends.contains(other.id())) {
                    if (me.friends.size() >= FRIEND_CAPACITY) {
                        throw new Failure(400, "FRIEND_LIMIT", "You already have " + FRIEND_CAPACITY + " friends.");
                    }
                    other.pendingFrom.add(me.id());
                }
                JsonObject u = backend.Routes.user(s, other);
                u.addProperty("isFriend", me.friends.contains(other.id()));
                return u;
            });
            s.route("/v1/friends/approve", call -> {
                Account me = call.requireUser();
                Account other = other(s, call, me);
                if (!me.pendingFrom.remove(other.id())) {
                    throw new Failure(400, "NO_REQUEST", "This friend request is no longer there.");
                }
                if (me.friends.size() >= FRIEND_CAPACITY || other.friends.size() >= FRIEND_CAPACITY) {
                    throw new Failure(400, "FRIEND_LIMIT", "The friend list is full.");
                }
                me.friends.add(other.id());
                other.friends.add(me.id());
                other.pendingFrom.remove(me.id());
                return backend.Routes.ok();
            });
            s.route("/v1/friends/remove", call -> {
                Account me = call.requireUser();
                Account other = other(s, call, me);
                me.friends.remove(other.id());
                other.friends.remove(me.id());
                me.pendingFrom.remove(other.id());
                return backend.Routes.ok();
            });

            // ----- shared album: photos of me and my friends -----
            s.route("/v1/sharedAlbums/publish", call -> {
                Account me = call.requireUser();
                JsonElement photo = call.params.get("photo");
                if (photo == null || !photo.isJsonObject()) throw new Failure(400, "NO_PHOTO", "Pick a photo first.");
                JsonObject pic = s.picture(photo.getAsJsonObject());
                String id = s.newId(8);
                pic.addProperty("id", id);
                pic.addProperty("userId", me.id());
                s.photos().add(0, new Photo(id, me.id(), pic, s.now(), new LinkedHashSet<>()));
                return backend.Routes.ok();
            });
            s.route("/v1/sharedAlbums/latest", call -> {
                Account me = call.requireUser();
                JsonObject out = new JsonObject();
                if (me.friends.isEmpty()) {
                    out.addProperty("code", "NO_FRIEND");
                    out.addProperty("message", "Add friends\nto see the photos they share");
                    return out;
                }
                for (Photo p : s.photos()) {
                    if (me.friends.contains(p.userId())) {
                        out.add("item", albumItem(s, me, p));
                        out.addProperty("success", true);
                        return out;
                    }
                }
                out.addProperty("code", "NO_PHOTOS");
                out.addProperty("message", "Oops\nyour friends have not shared a photo yet");
                return out;
            });
            s.route("/v1/sharedAlbums/list", call -> {
                Account me = call.requireUser();
                List<Photo> visible = new ArrayList<>();
                int unread = 0;
                for (Photo p : s.photos()) {
                    if (p.userId().equals(me.id()) || me.friends.contains(p.userId())) {
                        visible.add(p);
                        if (!p.userId().equals(me.id()) && !p.readBy().contains(me.id())) unread++;
                    }
                }
                int from = call.param("loadMoreKey").isEmpty() ? 0 : Integer.parseInt(call.param("loadMoreKey"));
                int to = Math.min(visible.size(), from + PAGE);
                JsonArray items = new JsonArray();
                for (Photo p : visible.subList(Math.min(from, to), to)) items.add(albumItem(s, me, p));
                JsonObject out = backend.Routes.ok();
                out.add("items", items);
                out.addProperty("unreadCount", unread);
                out.add("loadMoreKey", to < visible.size() ? new com.google.gson.JsonPrimitive(String.valueOf(to)) : JsonNull.INSTANCE);
                return out;
            });
            s.route("/v1/sharedAlbums/read", call -> {
                Account me = call.requireUser();
                photo(s, call).readBy().add(me.id());
                return backend.Routes.ok();
            });
            s.route("/v1/sharedAlbums/delete", call -> {
                Account me = call.requireUser();
                Photo p = photo(s, call);
                if (!p.userId().equals(me.id())) throw new Failure(403, "NOT_OWNER", "Only your own photos can be deleted.");
                s.photos().remove(p);
                return backend.Routes.ok();
            });

            // ----- the app's config: device names, chips, music apps, switches -----
            for (String path : new String[]{"/v1/config", "/v1/configs"}) {
                s.route(path, call -> {
                    JsonObject data = new JsonObject();
                    data.add("phone", map(c.get("phone")));
                    data.add("cpu", map(c.get("cpu")));
                    data.add("carImage", new JsonObject());
                    JsonObject config = new JsonObject();
                    for (String[] r : c.get("config")) {
                        if (r[1].equals("true") || r[1].equals("false")) config.addProperty(r[0], Boolean.parseBoolean(r[1]));
                        else config.addProperty(r[0], r[1]);
                    }
                    data.add("config", config);
                    JsonArray apps = new JsonArray();
                    for (String[] r : c.get("music_app")) {
                        JsonObject app = new JsonObject();
                        app.addProperty("name", r[0]);
                        app.addProperty("packageName", r[1]);
                        app.addProperty("icon", "");
                        apps.add(app);
                    }
                    data.add("music_app", apps);
                    JsonArray codes = new JsonArray();
                    String[] fields = {"uid", "area", "name", "originalId", "url", "alipayUrl", "otherAppScheme", "otherAppName"};
                    for (String[] r : c.get("health_code")) {
                        JsonObject code = new JsonObject();
                        for (int i = 0; i < fields.length; i++) code.addProperty(fields[i], i < r.length ? r[i] : "");
                        codes.add(code);
                    }
                    data.add("health_code", codes);
                    JsonObject out = new JsonObject();
                    out.addProperty("code", "OK");
                    out.add("data", data);
                    return out;
                });
            }

            // ----- tracking: kept in memory -----
            s.route("/v1/track", call -> {
                s.tracked().add(call.params.deepCopy());
                return backend.Routes.ok();
            });
        }

        static final int FRIEND_CAPACITY = 5;
        static final int PAGE = 10;

        static LocalDate today(BackendServer s) {
            return LocalDate.ofInstant(s.now(), ZoneOffset.UTC);
        }

        /** A catalogue record as the app's ExploreItemData; nothing is paid for or on trial here. */
        static JsonObject item(BackendServer s, Call call, String[] w) {
            JsonObject payment = new JsonObject();
            payment.addProperty("isPaid", false);
            payment.addProperty("isTrialing", false);
            payment.add("products", new JsonArray());
            JsonObject config = new JsonObject();
            config.addProperty("description", w[6]);
            config.addProperty("previewImg", "");
            config.addProperty("needVip", Boolean.parseBoolean(w[5]));
            config.addProperty("needPayment", false);
            config.add("vipFeatures", new JsonArray());
            config.add("paymentInfo", payment);
            JsonObject entry = new JsonObject();
            entry.addProperty("remoteURL", "");
            JsonObject o = new JsonObject();
            o.addProperty("type", w[1]);
            o.addProperty("name", w[2]);
            o.addProperty("widgetType", w[3]);
            o.addProperty("widgetFamily", w[4]);
            o.add("config", config);
            o.add("entry", entry);
            return o;
        }

        static JsonObject map(List<String[]> records) {
            JsonObject o = new JsonObject();
            for (String[] r : records) o.addProperty(r[0], r[1]);
            return o;
        }

        static JsonObject products(Content c, boolean vipOnly) {
            JsonArray data = new JsonArray();
            for (String[] p : c.get("product")) {
                if (vipOnly && !Boolean.parseBoolean(p[7])) continue;
                JsonObject o = new JsonObject();
                o.addProperty("productId", p[0]);
                o.addProperty("googlePlayProductId", p[1]);
                o.addProperty("amount", Integer.parseInt(p[2]));
                o.addProperty("firstTimeAmount", Integer.parseInt(p[3]));
                o.addProperty("paymentType", p[4]);
                o.addProperty("description", p[5]);
                o.addProperty("periods", Integer.parseInt(p[6]));
                data.add(o);
            }
            JsonObject out = backend.Routes.ok();
            out.add("data", data);
            return out;
        }

        static JsonObject categories(Content c, String kind) {
            JsonArray data = new JsonArray();
            for (String[] r : c.get("category")) if (r[0].equals(kind)) data.add(r[1]);
            JsonObject out = backend.Routes.ok();
            out.add("data", data);
            return out;
        }

        static String str(JsonObject o, String key) {
            JsonElement e = o.get(key);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        static Account other(BackendServer s, Call call, Account me) {
            Account other = s.accounts().get(call.param("userId"));
            if (other == null || other == me) throw new Failure(404, "NO_USER", "This user could not be found.");
            return other;
        }

        static JsonArray users(BackendServer s, Iterable<String> ids, boolean friends) {
            JsonArray out = new JsonArray();
            for (String id : ids) {
                Account a = s.accounts().get(id);
                if (a == null) continue;
                JsonObject u = backend.Routes.user(s, a);
                u.addProperty("isFriend", friends);
                out.add(u);
            }
            return out;
        }

        static Photo photo(BackendServer s, Call call) {
            for (Photo p : s.photos()) if (p.id().equals(call.param("id"))) return p;
            throw new Failure(404, "NO_PHOTO", "This photo has been deleted.");
        }

        static JsonObject albumItem(BackendServer s, Account me, Photo p) {
            JsonObject o = new JsonObject();
            o.addProperty("id", p.id());
            o.add("photo", p.picture());
            Account creator = s.accounts().get(p.userId());
            o.add("creator", creator == null ? new JsonObject() : backend.Routes.user(s, creator));
            o.addProperty("createdAt", p.at().toString());
            o.addProperty("hasRead", p.userId().equals(me.id()) || p.readBy().contains(me.id()));
            o.addProperty("readCount", p.readBy().size());
            return o;
        }
    }
}
