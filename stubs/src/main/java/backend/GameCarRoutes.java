package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Failure;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Part of the {@link BackendServer} stand-in: the outside services the game-note and car widgets
 * call, which can't be had here. The app sends them to this server through the same base-URL
 * setting (box.api.base) as its own API, so only their paths count:
 * - the game record service's real-time note (mainland and international paths): a cookie this
 *   server accepts gets the note it holds; any other cookie gets the not-signed-in code 10001;
 * - the Lynk&amp;Co / Geely car service: password login, token refresh, the account's vehicle list
 *   and the vehicle's status. It accepts one car account and holds one vehicle, either on the
 *   Lynk&amp;Co platform (asked with X-OPERATOR-CODE: LYNKCO) or on the Geely one. App ids (the
 *   YOUR_* placeholders) are not checked;
 * - the car widget's catalogue entry, which also carries the car trial a test grants.
 * The state lives in memory, one {@link State} per server ({@link #of}).
 */
public final class GameCarRoutes {
    private GameCarRoutes() {}

    static final String NOTE_PATH = "/game_record/app/genshin/api/dailyNote";
    static final String NOTE_PATH_INTERNATIONAL = "/game_record/genshin/api/dailyNote";
    static final Duration CAR_TOKEN_TTL = Duration.ofHours(2);

    private static final Map<BackendServer, State> STATES = new WeakHashMap<>();

    /** The game-note and car state of [server], for tests. */
    public static synchronized State of(BackendServer server) {
        return STATES.computeIfAbsent(server, State::new);
    }

    /** What the outside services hold: a game account with its note, a car account, a vehicle, a trial. */
    public static final class State {
        private final BackendServer s;
        String gameCookie;
        String gameUid = "";
        JsonObject note = new JsonObject();

        String carPhone;
        String carPassword;
        final String carUserId;
        String vehiclePlatform = "LYNKCO";
        public final JsonObject vehicle = new JsonObject();
        public final JsonObject status = new JsonObject();
        Instant trialExpiresAt;
        int carLogins;
        int carRefreshes;
        final Map<String, Instant> carAccess = new HashMap<>();
        final Map<String, Instant> carRefresh = new HashMap<>();

        State(BackendServer s) {
            this.s = s;
            carUserId = s.newId(6);
            vehicle.addProperty("seriesName", "Lynk 03");
            vehicle.addProperty("vin", "LB37824Z0NA000001");
            vehicle.addProperty("plateNo", "A12345");
            vehicle.addProperty("vehiclePhotoSmall", "");
            vehicle.addProperty("colorName", "Blue");
            vehicle.addProperty("carProveStatus", "1");
            carStatus(420, 35, 12345.6f, true, true, true);
        }

        /** The game account whose cookie this server accepts, for role [uid]. */
        public synchronized void gameAccount(String cookie, String uid) {
            gameCookie = cookie;
            gameUid = uid;
        }

        /**
         * The note the account has: resin [resin]/[maxResin] full in [recoverySeconds]; 3 of 4
         * commissions done, realm currency 1200/2400, two expeditions (one finished).
         */
        public synchronized void gameNote(int resin, int maxResin, int recoverySeconds) {
            note = new JsonObject();
            note.addProperty("current_resin", resin);
            note.addProperty("max_resin", maxResin);
            note.addProperty("resin_recovery_time", String.valueOf(recoverySeconds));
            note.addProperty("finished_task_num", 3);
            note.addProperty("total_task_num", 4);
            note.addProperty("is_extra_task_reward_received", false);
            note.addProperty("remain_resin_discount_num", 2);
            note.addProperty("resin_discount_num_limit", 3);
            note.addProperty("current_home_coin", 1200);
            note.addProperty("max_home_coin", 2400);
            note.addProperty("home_coin_recovery_time", "36000");
            note.addProperty("current_expedition_num", 2);
            note.addProperty("max_expedition_num", 5);
            JsonArray expeditions = new JsonArray();
            for (String[] e : new String[][]{{"Finished", "0"}, {"Ongoing", "7200"}}) {
                JsonObject x = new JsonObject();
                x.addProperty("avatar_side_icon", "");
                x.addProperty("status", e[0]);
                x.addProperty("remained_time", e[1]);
                expeditions.add(x);
            }
            note.add("expeditions", expeditions);
        }

        /** The car account this server accepts (the password as the user types it). */
        public synchronized void carAccount(String phone, String password) {
            carPhone = phone;
            carPassword = password;
        }

        /** Which platform holds the vehicle: "LYNKCO" or "GEELY". */
        public synchronized void vehicleOn(String platform) {
            vehiclePlatform = platform;
        }

        /** The vehicle's status: range (km), fuel (l), odometer (km), and whether all is locked/closed. */
        public synchronized void carStatus(int range, int fuel, float odometer, boolean locked, boolean doorsClosed, boolean windowsClosed) {
            JsonObject basic = new JsonObject();
            basic.addProperty("distanceToEmpty", String.valueOf(range));
            basic.addProperty("engineStatus", "engine_off");
            JsonObject running = new JsonObject();
            running.addProperty("fuelLevel", String.valueOf(fuel));
            JsonObject maintenance = new JsonObject();
            maintenance.addProperty("odometer", String.valueOf(odometer));
            JsonObject safety = new JsonObject();
            JsonObject climate = new JsonObject();
            for (String side : new String[]{"Driver", "DriverRear", "Passenger", "PassengerRear"}) {
                safety.addProperty("doorLockStatus" + side, locked ? "1" : "0");
                safety.addProperty("doorOpenStatus" + side, doorsClosed ? "0" : "1");
                climate.addProperty("winStatus" + side, windowsClosed ? "2" : "0");
            }
            JsonObject additional = new JsonObject();
            additional.add("maintenanceStatus", maintenance);
            additional.add("runningStatus", running);
            additional.add("climateStatus", climate);
            additional.add("drivingSafetyStatus", safety);
            status.add("basicVehicleStatus", basic);
            status.add("additionalVehicleStatus", additional);
        }

        /** Puts the car widget on trial until [expiresAt] (null: no trial). */
        public synchronized void carTrial(Instant expiresAt) {
            trialExpiresAt = expiresAt;
        }

        public synchronized int carLogins() {
            return carLogins;
        }

        public synchronized int carRefreshes() {
            return carRefreshes;
        }

        /** The login answer for the accepted account, as the login path gives it. */
        public synchronized String carLoginJson() {
            return s.gson().toJson(issue());
        }

        JsonObject issue() {
            String access = s.newId(16);
            String refresh = s.newId(16);
            carAccess.put(access, s.now().plus(CAR_TOKEN_TTL));
            carRefresh.put(refresh, s.now().plus(Duration.ofDays(30)));
            JsonObject out = new JsonObject();
            out.addProperty("accessToken", access);
            out.addProperty("refreshToken", refresh);
            out.addProperty("expires_in", (int) CAR_TOKEN_TTL.getSeconds());
            out.addProperty("userId", carUserId);
            out.addProperty("resultMessage", "Success");
            return out;
        }

        void requireCarToken(Call c) {
            Instant until = carAccess.get(c.headers.getOrDefault("authorization", ""));
            if (until == null || !until.isAfter(s.now())) {
                throw new Failure(401, "1402", "The car service sign-in has expired.");
            }
        }
    }

    static void install(BackendServer s) {
        State st = of(s);

        // ----- game record: real-time note -----
        for (String path : new String[]{NOTE_PATH, NOTE_PATH_INTERNATIONAL}) {
            s.route(path, c -> {
                JsonObject out = new JsonObject();
                String cookie = c.headers.getOrDefault("cookie", "");
                if (st.gameCookie == null || !st.gameCookie.equals(cookie)) {
                    out.addProperty("retcode", 10001);
                    out.addProperty("message", "Please login");
                } else if (!st.gameUid.equals(c.param("role_id"))) {
                    out.addProperty("retcode", 1008);
                    out.addProperty("message", "The role does not belong to this account");
                } else {
                    out.addProperty("retcode", 0);
                    out.addProperty("message", "OK");
                    out.add("data", st.note.deepCopy());
                }
                return out;
            });
        }

        // ----- Lynk&Co / Geely: login, token refresh, vehicles, status -----
        s.route("/api/v1/user/login", c -> {
            String typed = st.carPassword == null ? null
                    : Base64.getEncoder().encodeToString(st.carPassword.getBytes(StandardCharsets.UTF_8));
            if (st.carPhone == null || !st.carPhone.equals(c.param("username")) || !typed.equals(c.param("password"))) {
                throw new Failure(400, "1001", "Wrong phone number or password.");
            }
            st.carLogins++;
            return st.issue();
        });
        s.route("/auth/account/token", c -> {
            Instant until = st.carRefresh.remove(c.param("refreshToken"));
            if (until == null || !until.isAfter(s.now())) {
                throw new Failure(401, "1402", "The car service sign-in has expired.");
            }
            st.carRefreshes++;
            return st.issue();
        });
        s.route("/device_platform/user/vehicle", c -> {
            st.requireCarToken(c);
            // Lynk&Co asks with its operator code; the Geely platform without one.
            String platform = c.headers.containsKey("x-operator-code") ? "LYNKCO" : "GEELY";
            JsonArray list = new JsonArray();
            if (st.carUserId.equals(c.param("id")) && platform.equals(st.vehiclePlatform)) list.add(st.vehicle.deepCopy());
            JsonObject out = new JsonObject();
            out.add("list", list);
            return out;
        });
        s.route("/geelyTCAccess/tcservices/vehicle/status/" + st.vehicle.get("vin").getAsString(), c -> {
            st.requireCarToken(c);
            if (!st.carUserId.equals(c.param("userId"))) throw new Failure(403, "1403", "Not this user's vehicle.");
            JsonObject data = new JsonObject();
            data.addProperty("platform", st.vehiclePlatform);
            data.add("vehicleStatus", st.status.deepCopy());
            JsonObject out = new JsonObject();
            out.add("data", data);
            return out;
        });

        // ----- the car widget's catalogue entry, with the trial (replaces the plain entry) -----
        s.route("/v1/widgets/car/get", c -> {
            JsonElement item = null;
            for (String[] w : s.content().get("widget")) if (w[3].equals("car")) item = Content.Paths.item(s, c, w);
            if (item == null) throw new Failure(404, "NOT_FOUND", "No such widget: car");
            // The car widgets read this entry as a bare ExploreItemData (no entry type), so it comes without one.
            item.getAsJsonObject().remove("entry");
            if (st.trialExpiresAt != null) {
                JsonObject payment = item.getAsJsonObject().getAsJsonObject("config").getAsJsonObject("paymentInfo");
                payment.addProperty("isTrialing", true);
                payment.addProperty("trialExpiredAt", st.trialExpiresAt.toString());
            }
            return item;
        });
    }
}
