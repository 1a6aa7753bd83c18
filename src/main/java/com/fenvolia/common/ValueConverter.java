/*
 * Keeps one Gson instance, created on the first getGson call and returned on every later call.
 */
package com.fenvolia.common;

public abstract class ValueConverter {
    private static com.google.gson.Gson gson;

    public static com.google.gson.Gson getGson() {
        if (gson == null)
            gson = new com.google.gson.Gson();
        return gson;
    }
}
