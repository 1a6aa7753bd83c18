/*
 * Stores and reads settings in the default SharedPreferences, keyed by plain strings or by string
 * resource ids whose text becomes the key. Floats and ints are kept as strings, arrays as one
 * joined string, objects as Gson JSON and times as epoch milliseconds, so each getter must match
 * the form its setter wrote. Every setter builds its own editor and commits synchronously. The
 * elapsed-time checks read a saved time, add an interval, compare it with now, and may overwrite
 * the saved time with the current time. Cache ties one JSON-stored object to a key built from its
 * class name.
 */
package com.fenvolia.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.Time;

import java.util.Set;

public abstract class SettingsPrefs {
    /**
     * Default separator for the string-array pair. String.split treats it as a regular expression
     * on read, so an element that contains it comes back as extra elements.
     */
    private static String separator = "§§££§";

    public static void setStringSet(Context context, String key, Set<String> value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.remove(key);
        editor.putStringSet(key, value);
        editor.commit();
    }

    public static void setBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void setStringArray(Context context, String key, String[] value) {
        setStringArrayWithSeparator(context, key, value, separator);
    }

    /**
     * The separator used here must also be passed to getStringArrayWithSeparator. For example,
     * {"a","b"} stored with "," only splits back correctly when read with ",".
     */
    public static void setStringArrayWithSeparator(Context context, String key, String[] value, String separator) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(key, Util.join(value, separator));
        editor.commit();
    }

    /**
     * Stores now as epoch milliseconds through setTime, which is the value the elapsed-time checks
     * measure from.
     */
    public static void saveCurrentTime(Context context, String key) {
        Time now = new Time();
        now.setToNow();
        setTime(context, key, now);
    }

    /**
     * In the second branch the value is serialized with the shared Gson and stored as a string,
     * and getObjectOrDefault reverses this with the class it is given.
     */
    public static void setObject(Context context, String key, Object value) {
        String objectString = null;
        if (Util.isString(value) && value == null) {
            setString(context, key, (String) value);
        } else {
            objectString = ValueConverter.getGson().toJson(value);
            setString(context, key, objectString);
        }
    }

    public static boolean contains2(Context context, String key) {
        return getPrefs(context).contains(key);
    }

    /**
     * The resource's text, not its id, is the key, so getString2 with that same text reaches the
     * same setting.
     */
    public static String getStringByResId(Context context, int key) {
        return getString2(context, context.getString(key));
    }

    public static String getString2(Context context, String key) {
        return getPrefs(context).getString(key, null);
    }

    public static boolean getBooleanByResId(Context context, int key) {
        return getBooleanByResIdOrDefault(context, key, false);
    }

    public static boolean getBooleanByResIdOrDefault(Context context, int key, boolean defaultVal) {
        return getBooleanOrDefault(context, context.getString(key), defaultVal);
    }

    public static boolean getBoolean2(Context context, String key) {
        return getBooleanOrDefault(context, key, false);
    }

    /**
     * The catch also returns defaultVal when the key holds a non-boolean, since
     * SharedPreferences.getBoolean throws ClassCastException in that case.
     */
    public static boolean getBooleanOrDefault(Context context, String key, boolean defaultVal) {
        try {
            return getPrefs(context).getBoolean(key, defaultVal);
        } catch (Exception e) {
            return defaultVal;
        }
    }

    /**
     * Reads the text written by setFloat and parses it. A missing or empty value gives defaultVal,
     * and non-numeric text makes Float.parseFloat throw NumberFormatException.
     */
    public static float getFloat(Context context, String key, float defaultVal) {
        SharedPreferences prefs = getPrefs(context);
        String valueNew = prefs.getString(key, null);
        if (valueNew == null || valueNew.equals("")) {
            return defaultVal;
        }
        return Float.parseFloat(valueNew);
    }

    /**
     * Works like getFloat but also returns defaultVal for a null context. For example, stored "42"
     * gives 42 and stored "" gives defaultVal.
     */
    public static int getInt(Context context, String key, int defaultVal) {
        if (context == null) {
            return defaultVal;
        }
        SharedPreferences prefs = getPrefs(context);
        String value = prefs.getString(key, null);
        if (value == null || value.equals("")) {
            return defaultVal;
        }
        return Integer.parseInt(value);
    }

    public static Object getObject(Context context, String key, Class clazz) {
        return getObjectOrDefault(context, key, null, clazz);
    }

    /**
     * Missing or empty JSON, as judged by Util.isEmpty, gives defaultObject. Otherwise Gson builds
     * an instance of clazz, returned as Object for the caller to cast.
     */
    public static Object getObjectOrDefault(Context context, String key, Object defaultObject, Class clazz) {
        String objectString = getString2(context, key);
        if (Util.isEmpty(objectString)) {
            return defaultObject;
        }
        return ValueConverter.getGson().fromJson(objectString, clazz);
    }

    public static Set<String> getStringSet2(Context context, String key, Set<String> defaultVal) {
        return getPrefs(context).getStringSet(key, defaultVal);
    }

    public static String[] getStringArray(Context context, String key) {
        return getStringArrayWithSeparator(context, key, separator);
    }

    /**
     * Missing or empty text gives a zero-length array instead of the {""} that split returns for
     * an empty string. String.split also drops trailing empty strings, so an empty last element is
     * lost.
     */
    public static String[] getStringArrayWithSeparator(Context context, String key, String separator) {
        String listString = getString2(context, key);
        if (listString == null || listString.equals("")) {
            return new String[]{};
        }
        return listString.split(separator);
    }

    /**
     * Long.MIN_VALUE marks a missing key. In that case the returned Time stays as freshly
     * constructed and is not set to now.
     */
    public static Time getTime(Context context, String key) {
        SharedPreferences pref = getPrefs(context);
        long millis = pref.getLong(key, Long.MIN_VALUE);
        Time ret = new Time();
        if (millis != Long.MIN_VALUE) {
            ret.set(millis);
        }
        return ret;
    }

    public static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Delegates with reset false, so only resetIfElapsedDeprecated can rewrite the saved time.
     */
    public static boolean isDaysElapsed(Context context, String key, int days, boolean resetIfElapsedDeprecated) {
        return isDaysElapsedAndReset(context, key, days, resetIfElapsedDeprecated, false);
    }

    /**
     * Adds days to the saved day of month, and normalize carries any overflow into the month and
     * year: a saved 30 January plus 3 days becomes 2 February. If resetIfElapsedDeprecated is
     * true, the saved time is overwritten before the comparison, but lastModified was already
     * read, so this call still measures from the old value. reset rewrites the saved time only
     * when the interval has passed.
     */
    public static boolean isDaysElapsedAndReset(Context context, String key, int days, boolean resetIfElapsedDeprecated, boolean reset) {
        Time lastModified = getTime(context, key);
        lastModified.monthDay += days;
        lastModified.normalize(false);
        Time now = new Time();
        now.setToNow();
        if (resetIfElapsedDeprecated) {
            saveCurrentTime(context, key);
        }
        boolean isElapsed = now.after(lastModified);
        if (reset && isElapsed) {
            saveCurrentTime(context, key);
        }
        return isElapsed;
    }

    /**
     * Passes resetIfElapsedDeprecated as true, so every call stores the current time. The next
     * call then measures from this one, whether or not the interval had passed.
     */
    public static boolean isSecondsElapsed(Context context, String key, int seconds) {
        return isSecondsElapsedAndReset(context, key, seconds, true, false);
    }

    /**
     * Follows the same flow as isDaysElapsedAndReset, but in seconds: a saved 10:00:50 plus 20
     * seconds normalizes to 10:01:10, and the result is true only when now is after that.
     */
    public static boolean isSecondsElapsedAndReset(Context context, String key, int seconds, boolean resetIfElapsedDeprecated, boolean reset) {
        Time lastModified = getTime(context, key);
        lastModified.second += seconds;
        lastModified.normalize(false);
        Time now = new Time();
        now.setToNow();
        if (resetIfElapsedDeprecated) {
            saveCurrentTime(context, key);
        }
        boolean isElapsed = now.after(lastModified);
        if (reset && isElapsed) {
            saveCurrentTime(context, key);
        }
        return isElapsed;
    }

    public static void setStringByResId(Context context, int key, String value) {
        setString(context, context.getString(key), value);
    }

    public static void setBooleanByResId(Context context, int key, boolean value) {
        setBoolean(context, context.getString(key), value);
    }

    /**
     * Kept as text so that getFloat can parse it back; for example, 1.5f is stored as "1.5".
     */
    public static void setFloat(Context context, String key, float value) {
        setString(context, key, Float.toString(value));
    }

    /**
     * Stored as decimal text, which is the form getInt parses.
     */
    public static void setInt(Context context, String key, int value) {
        setString(context, key, Integer.toString(value));
    }

    /**
     * Stored as epoch milliseconds, the form getTime reads back with getLong.
     */
    public static void setTime(Context context, String key, Time time) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putLong(key, time.toMillis(false));
        editor.commit();
    }

    public static void setString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * One object kept in the preferences as JSON, under its class name and a key suffix (such
     * as the OAuth2 token caches).
     */
    public abstract static class Cache {
        protected abstract String getPrefKeySuffix();

        protected abstract Class<?> getObjectClass();

        /**
         * For example, an object class a.B with suffix "X" gives the key "cachea.BX". Two caches
         * share a key only if both the class name and the suffix match.
         */
        private String getKey() {
            return "cache" + getObjectClass().getName() + getPrefKeySuffix();
        }

        /**
         * Returns null when nothing is stored, because getObject passes a null default.
         */
        public Object get() {
            return getObject(App.getContext(), getKey(), getObjectClass());
        }

        public void set(Object value) {
            setObject(App.getContext(), getKey(), value);
        }
    }
}
