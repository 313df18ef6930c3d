package com.velverix.org.util;

import com.google.gson.Gson;

/**
 * Maps JSON to models and back with Gson: each field name is its JSON key, static fields such as
 * CREATOR are skipped, a missing key leaves the field at its default and null fields are left
 * out of the output.
 */
public class JSONConverter<T> {
    private final Gson gson = new Gson();

    public T jsonToObject(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /**
     * A List gives a JSON array, any other model a JSON object.
     */
    public String objectToJson(Object object) {
        return gson.toJson(object);
    }
}
