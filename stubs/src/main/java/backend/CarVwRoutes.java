package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Failure;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.Instant;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Part of the {@link BackendServer} stand-in: the Volkswagen car services (SAIC-VW's account
 * service api.mos.csvw.com and the *.vwg-connect.cn OAuth / vehicle services FAW-VW and SAIC-VW
 * share), which can't be had here. The app reaches them through the same base-URL setting
 * (box.api.base) as its other outside services, so only their paths count:
 * - client registration (a new client id), the SAIC-VW password login (mobile + pwd as typed),
 *   which hands out an id token, and the OAuth token path, which trades that id token
 *   (grant_type id_token) or a refresh token (grant_type refresh_token) for an access token;
 * - the account's vehicle list and the vehicle's stored status, both asked with that access token
 *   ("Bearer ..."); a token this server did not issue, or one past its hour, gets 401.
 * It accepts one account and holds one vehicle; the state lives in memory, one {@link State} per
 * server ({@link #of}).
 */
public final class CarVwRoutes {
    private CarVwRoutes() {}

    public static final String VIN = "LSVAX60E9N2000001";
    static final String STATUS_PATH = "/api/bs/vsr/v1/vehicles/" + VIN + "/status";
    static final Duration ACCESS_TTL = Duration.ofHours(1);
    static final Duration REFRESH_TTL = Duration.ofDays(1);

    private static final Map<BackendServer, State> STATES = new WeakHashMap<>();

    /** The VW state of [server], for tests. */
    public static synchronized State of(BackendServer server) {
        return STATES.computeIfAbsent(server, State::new);
    }

    /** The account the VW services accept and the vehicle they hold. */
    public static final class State {
        private final BackendServer s;
        String phone;
        String password;
        int logins;
        final Set<String> clientIds = new HashSet<>();
        final Set<String> idTokens = new HashSet<>();
        final Map<String, Instant> access = new HashMap<>();
        final Map<String, Instant> refresh = new HashMap<>();
        final Map<String, String> fields = new HashMap<>();

        State(BackendServer s) {
            this.s = s;
            vehicleStatus(510, 62, 8021, true, true, true);
        }

        /** The account this server accepts (the password as the user types it). */
        public synchronized void account(String phone, String password) {
            this.phone = phone;
            this.password = password;
        }

        /** Range (km), fuel (%), odometer (km) and whether all doors are locked/closed and windows closed. */
        public synchronized void vehicleStatus(int range, int fuelPercent, int odometer, boolean locked, boolean doorsClosed, boolean windowsClosed) {
            fields.clear();
            fields.put("0x0301030006", String.valueOf(range));
            fields.put("0x030103000A", String.valueOf(fuelPercent));
            fields.put("0x0101010002", String.valueOf(odometer));
            for (String id : new String[]{"0x0301040001", "0x0301040004", "0x0301040007", "0x030104000A", "0x030104000D"}) {
                fields.put(id, locked ? "2" : "3");
            }
            for (String id : new String[]{"0x0301040002", "0x0301040005", "0x0301040008", "0x030104000B"}) {
                fields.put(id, doorsClosed ? "3" : "2");
            }
            for (String id : new String[]{"0x0301050001", "0x0301050003", "0x0301050005", "0x0301050007", "0x030105000B"}) {
                fields.put(id, windowsClosed ? "3" : "2");
            }
        }

        public synchronized int logins() {
            return logins;
        }

        JsonObject issue() {
            String a = s.newId(16);
            String r = s.newId(16);
            access.put(a, s.now().plus(ACCESS_TTL));
            refresh.put(r, s.now().plus(REFRESH_TTL));
            JsonObject out = new JsonObject();
            out.addProperty("access_token", a);
            out.addProperty("refresh_token", r);
            out.addProperty("token_type", "bearer");
            out.addProperty("expires_in", String.valueOf(ACCESS_TTL.getSeconds()));
            return out;
        }

        void requireAccess(Call c) {
            String auth = c.headers.getOrDefault("authorization", "");
            Instant until = access.get(auth.startsWith("Bearer ") ? auth.substring(7) : auth);
            if (until == null || !until.isAfter(s.now())) throw new Failure(401, "401", "Unauthorized");
        }
    }

    static void install(BackendServer s) {
        State st = of(s);

        s.route("/mbbcoauth/mobile/register/v1", c -> {
            String id = s.newId(12);
            st.clientIds.add(id);
            JsonObject out = new JsonObject();
            out.addProperty("client_id", id);
            return out;
        });

        s.route("/mos/security/api/v1/app/actions/pwdlogin", c -> {
            if (st.phone == null || !st.phone.equals(c.param("mobile")) || !st.password.equals(c.param("pwd"))) {
                throw new Failure(400, "LOGIN_FAILED", "Wrong mobile number or password.");
            }
            st.logins++;
            String idToken = s.newId(16);
            st.idTokens.add(idToken);
            JsonObject data = new JsonObject();
            data.addProperty("idToken", idToken);
            data.addProperty("accessToken", s.newId(16));
            data.addProperty("refreshToken", s.newId(16));
            data.addProperty("tokenType", "bearer");
            JsonObject out = new JsonObject();
            out.addProperty("code", "000000");
            out.addProperty("description", "success");
            out.add("data", data);
            return out;
        });

        s.route("/mbbcoauth/mobile/oauth2/v1/token", c -> {
            String grant = c.param("grant_type");
            String token = c.param("token");
            boolean ok;
            if ("id_token".equals(grant)) {
                ok = st.idTokens.remove(token);
            } else if ("refresh_token".equals(grant)) {
                Instant until = st.refresh.get(token);
                ok = until != null && until.isAfter(s.now());
            } else {
                ok = false;
            }
            if (!ok) throw new Failure(400, "invalid_grant", "The grant is not valid.");
            return st.issue();
        });

        s.route("/api/usermanagement/users/v1/vehicles", c -> {
            st.requireAccess(c);
            JsonArray vins = new JsonArray();
            vins.add(VIN);
            JsonObject vehicles = new JsonObject();
            vehicles.add("vehicle", vins);
            JsonObject out = new JsonObject();
            out.add("userVehicles", vehicles);
            return out;
        });

        s.route(STATUS_PATH, c -> {
            st.requireAccess(c);
            JsonArray fields = new JsonArray();
            st.fields.forEach((id, value) -> {
                JsonObject f = new JsonObject();
                f.addProperty("id", id);
                f.addProperty("value", value);
                fields.add(f);
            });
            JsonObject group = new JsonObject();
            group.addProperty("id", "0x0301FFFFFF");
            group.add("field", fields);
            JsonArray data = new JsonArray();
            data.add(group);
            JsonObject vehicleData = new JsonObject();
            vehicleData.add("data", data);
            JsonObject stored = new JsonObject();
            stored.add("vehicleData", vehicleData);
            JsonObject out = new JsonObject();
            out.add("StoredVehicleDataResponse", stored);
            return out;
        });
    }
}
