package backend;

import backend.BackendServer.Account;
import backend.BackendServer.Call;
import backend.BackendServer.Failure;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The backend's paths (part of the {@link BackendServer} stand-in): users, auth, tokens. */
final class Routes {
    private Routes() {}

    static void install(BackendServer s) {
        s.route("/app_auth_tokens.refresh", s::refresh);

        // ----- users -----
        s.route("/v1/users/me", c -> user(s, c.requireUser()));
        s.route("/v1/users/check", c -> {
            c.requireUser();
            return ok();
        });
        s.route("/v1/users/updateProfile", c -> {
            Account a = c.requireUser();
            for (String key : new String[]{"nickname", "gender", "birthday"}) {
                if (c.params.has(key)) a.json.addProperty(key, c.param(key));
            }
            JsonElement avatar = c.params.get("avatar");
            if (avatar != null && avatar.isJsonObject()) {
                // An org.json JSONObject written by Gson arrives wrapped in "nameValuePairs".
                a.json.add("avatar", s.picture(avatar.getAsJsonObject()));
            }
            return user(s, a);
        });
        s.route("/v1/users/search", c -> {
            Account me = c.requireUser();
            String key = c.param("key").trim();
            for (Account a : s.accounts().values()) {
                if (a != me && !key.isEmpty() && (key.equalsIgnoreCase(a.json.get("inviteCode").getAsString())
                        || key.equals(a.phone) || key.equals(a.id()))) {
                    JsonObject found = user(s, a);
                    found.addProperty("isFriend", me.friends.contains(a.id()));
                    return found;
                }
            }
            return new JsonObject();
        });
        s.route("/v1/users/cancel/apply", c -> {
            Account a = c.requireUser();
            a.cancelDeadline = s.now().plus(BackendServer.CANCEL_GRACE);
            a.abortToken = s.newId(16);
            s.signOutEverywhere(a.id());
            return login(s, a, false);
        });
        s.route("/v1/users/cancelNow", c -> {
            Account a = c.requireUser();
            remove(s, a);
            return ok();
        });

        // ----- uploads: a token, then the file to "/" (the storage host, sent here) -----
        s.route("/v1/qiniu/uptoken", c -> {
            JsonObject o = ok();
            o.addProperty("token", s.uploadToken(c.requireUser()));
            return o;
        });
        s.route("/", s::upload);

        // ----- auth -----
        s.route("/v1/auth/sms/sendVerifyCode", c -> {
            String phone = phone(c);
            s.putCode(phone, s.newCode());
            return ok();
        });
        s.route("/v1/auth/sms/loginOrSignup", c -> {
            String phone = phone(c);
            checkCode(s, phone, c.param("verifyCode"));
            Account a = s.byPhone(phone);
            boolean created = a == null;
            if (created) {
                a = s.newAccount();
                a.phone = phone;
                a.json.addProperty("isBindPhone", true);
            }
            return signIn(s, c, a, created);
        });
        s.route("/v1/auth/sms/bind", c -> {
            Account a = c.requireUser();
            String phone = phone(c);
            checkCode(s, phone, c.param("verifyCode"));
            Account other = s.byPhone(phone);
            if (other != null && other != a) {
                throw new Failure(409, "PHONE_IN_USE", "This phone number is bound to another account.");
            }
            a.phone = phone;
            a.json.addProperty("isBindPhone", true);
            return login(s, a, false);
        });
        s.route("/v1/auth/firebase/loginOrSignup", c -> {
            // No Firebase to verify the ID token against: the token itself names the account.
            String idToken = c.param("idToken");
            if (idToken.isEmpty()) throw new Failure(400, "INVALID_ID_TOKEN", "Sign-in failed, please try again.");
            Account a = s.byGoogle(idToken);
            boolean created = a == null;
            if (created) {
                a = s.newAccount();
                a.googleId = idToken;
            }
            return signIn(s, c, a, created);
        });
        s.route("/v1/auth/loginAndAbortAccountCancellation", c -> {
            String token = c.param("token");
            for (Account a : s.accounts().values()) {
                if (token.equals(a.abortToken) && a.cancelDeadline != null && a.cancelDeadline.isAfter(s.now())) {
                    a.cancelDeadline = null;
                    a.abortToken = null;
                    s.issueTokens(c, a);
                    return login(s, a, false);
                }
            }
            throw new Failure(400, "INVALID_TOKEN", "The cancellation can no longer be undone.");
        });
        s.route("/v1/auth/active", c -> {
            Account me = c.requireUser();
            String key = c.param("key").trim();
            for (Account a : s.accounts().values()) {
                int left = a.json.get("inviteCodeAmountLeft").getAsInt();
                if (a != me && key.equalsIgnoreCase(a.json.get("inviteCode").getAsString()) && left > 0) {
                    a.json.addProperty("inviteCodeAmountLeft", left - 1);
                    me.activated = true;
                    return ok();
                }
            }
            throw new Failure(400, "INVALID_ACTIVATION_CODE", "This activation code is not valid.");
        });

        Content.Paths.install(s);
        LogRoutes.install(s);
        GameCarRoutes.install(s);
        CarVwRoutes.install(s);
        PaymentRoutes.install(s);
        PhotoRoutes.install(s);
        BluetoothRoutes.install(s);
        EmojiFontRoutes.install(s);
    }

    // ----- shared -----

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return o;
    }

    /** The app's User for [a]: a copy of its stored fields (isVip stays false: nothing is sold here). */
    static JsonObject user(BackendServer s, Account a) {
        return a.json.deepCopy();
    }

    static JsonObject login(BackendServer s, Account a, boolean created) {
        JsonObject o = ok();
        o.add("user", user(s, a));
        o.addProperty("needActive", s.inviteOnly && !a.activated);
        o.addProperty("needUpdateProfile", created);
        return o;
    }

    /** Signs [a] in, unless its cancellation is pending: then the app is offered to abort it. */
    static JsonObject signIn(BackendServer s, Call c, Account a, boolean created) {
        if (a.cancelDeadline != null) {
            if (a.cancelDeadline.isAfter(s.now())) {
                Failure f = new Failure(403, "ABORT_CANCEL", "This account is being cancelled.");
                f.extra = new JsonObject();
                f.extra.addProperty("abortCancellationToken", a.abortToken);
                f.extra.addProperty("cancellationDeadline", a.cancelDeadline.toString());
                throw f;
            }
            // The grace period is over: the old account is gone and a new one starts.
            String phone = a.phone;
            String google = a.googleId;
            remove(s, a);
            a = s.newAccount();
            a.phone = phone;
            a.googleId = google;
            a.json.addProperty("isBindPhone", !phone.isEmpty());
            created = true;
        }
        s.issueTokens(c, a);
        return login(s, a, created);
    }

    static void remove(BackendServer s, Account a) {
        s.signOutEverywhere(a.id());
        s.accounts().remove(a.id());
        for (Account other : s.accounts().values()) {
            other.friends.remove(a.id());
            other.pendingFrom.remove(a.id());
        }
        s.photos().removeIf(p -> p.userId().equals(a.id()));
    }

    static String phone(Call c) {
        String phone = c.param("phoneNumber").trim();
        if (!phone.matches("\\d{5,15}")) throw new Failure(400, "INVALID_PHONE", "Please enter a valid phone number.");
        return phone;
    }

    static void checkCode(BackendServer s, String phone, String code) {
        if (!s.takeCode(phone, code.trim())) {
            throw new Failure(400, "INVALID_VERIFY_CODE", "The verification code is wrong or has expired.");
        }
    }

}
