// Stand-in for the app's own API server, which cannot be had here (see the class comment).
package com.velverix.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the app's own API server: small JSON helpers shared by the endpoint files.
 * Request values are read leniently (a missing or null key reads as ""), as the app sends every
 * value as a string except a few numbers.
 */
final class Json {

    private Json() {
    }

    /** The reply every endpoint starts from: {"status":status,"message":message}. */
    static JsonObject reply(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    /** The value of key as a trimmed string; "" when it is missing or null. */
    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    /** The value of key as a list of strings: a JSON array, or a comma-separated string. */
    static List<String> list(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return out;
        }
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                if (!item.isJsonNull() && !item.getAsString().trim().isEmpty()) {
                    out.add(item.getAsString().trim());
                }
            }
        } else {
            for (String part : e.getAsString().split(",")) {
                if (!part.trim().isEmpty()) {
                    out.add(part.trim());
                }
            }
        }
        return out;
    }

    static JsonArray strings(Collection<String> values) {
        JsonArray a = new JsonArray();
        for (String v : values) {
            a.add(v);
        }
        return a;
    }
}
