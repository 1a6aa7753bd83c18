/*
 * Adds Gson conversions that go through the shared ValueConverter instance. fromJson builds an
 * instance of clzz from JSON text, toJson serializes any object, and toJsonString only delegates
 * to toJson. Each method first passes its arguments to p_2 calls before converting.
 */
package com.fenvolia.common;

import g7.p_2;

public abstract class JsonExtensionsKt {
    public static final Object fromJson(String $this$fromJson, Class clzz) {
        p_2.f($this$fromJson, "<this>");
        p_2.f(clzz, "clzz");
        return ValueConverter.getGson().fromJson($this$fromJson, clzz);
    }

    public static final String toJsonString(Object $this$toJsonString) {
        p_2.f($this$toJsonString, "<this>");
        return toJson($this$toJsonString);
    }

    public static final String toJson(Object $this$toJson) {
        p_2.f($this$toJson, "<this>");
        String str = ValueConverter.getGson().toJson($this$toJson);
        p_2.e(str, "let(...)");
        return str;
    }
}
