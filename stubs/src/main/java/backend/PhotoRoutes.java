package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Failure;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

/**
 * The audio-photo part of the {@link BackendServer} stand-in: a signed-in user shares an uploaded
 * audio and photo (the storage replies of the upload form, {"key": …}) with a title and subtitle
 * and gets a key; anyone signed in redeems that key for the item, its files as addresses here.
 */
final class PhotoRoutes {
    private PhotoRoutes() {}

    static void install(BackendServer s) {
        Map<String, JsonObject> shared = new HashMap<>();

        s.route("/v1/widgets/audio-photo/share", c -> {
            c.requireUser();
            JsonObject item = new JsonObject();
            item.addProperty("title", c.param("title"));
            item.addProperty("subtitle", c.param("subtitle"));
            item.addProperty("audioUrl", fileUrl(s, c, "audio"));
            item.addProperty("photoUrl", fileUrl(s, c, "photo"));
            String key;
            synchronized (shared) {
                key = s.newId(4);
                shared.put(key, item);
            }
            JsonObject o = Routes.ok();
            o.addProperty("key", key);
            o.addProperty("text", item.get("title").getAsString() + " " + key);
            return o;
        });
        s.route("/v1/widgets/audio-photo/redeem", c -> {
            c.requireUser();
            JsonObject item;
            synchronized (shared) {
                item = shared.get(c.param("key").trim());
            }
            if (item == null) throw new Failure(404, "NOT_FOUND", "No shared item has this key.");
            JsonObject o = Routes.ok();
            o.add("data", item.deepCopy());
            return o;
        });
    }

    /** The address of the stored upload a share names under [name] (its upload reply). */
    private static String fileUrl(BackendServer s, Call c, String name) {
        JsonElement e = c.params.get(name);
        if (e != null && e.isJsonPrimitive()) {
            try {
                e = JsonParser.parseString(e.getAsString());
            } catch (RuntimeException notJson) {
                e = null;
            }
        }
        JsonObject uploaded = e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
        if (uploaded != null && uploaded.has("nameValuePairs")) uploaded = uploaded.getAsJsonObject("nameValuePairs");
        if (uploaded == null || !uploaded.has("key") || s.file(uploaded.get("key").getAsString()) == null) {
            throw new Failure(400, "BAD_FILE", "The " + name + " was not uploaded.");
        }
        return s.baseUrl() + BackendServer.FILES + uploaded.get("key").getAsString();
    }
}
