// Stand-in for the Play services Wear data layer (play-services-wearable): its host, the Play services app,
// can't run here. The data layer is modelled in this process with one peer node; see PeerDevice.
package com.google.android.gms.wearable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The content of a data item: typed values under string keys. A get with another type than was put, or of
 * a missing key, gives the default value.
 */
public class DataMap {
    private final HashMap<String, Object> map = new HashMap<>();

    public DataMap() {
    }

    public boolean containsKey(String key) {
        return map.containsKey(key);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) map.get(key);
    }

    public Set<String> keySet() {
        return map.keySet();
    }

    public int size() {
        return map.size();
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    public Object remove(String key) {
        return map.remove(key);
    }

    public void clear() {
        map.clear();
    }

    public void putString(String key, String value) {
        map.put(key, value);
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        Object value = map.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public void putLong(String key, long value) {
        map.put(key, value);
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defaultValue) {
        Object value = map.get(key);
        return value instanceof Long ? (Long) value : defaultValue;
    }

    public void putInt(String key, int value) {
        map.put(key, value);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        Object value = map.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public void putBoolean(String key, boolean value) {
        map.put(key, value);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = map.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public void putStringArray(String key, String[] value) {
        map.put(key, value == null ? null : value.clone());
    }

    public String[] getStringArray(String key) {
        Object value = map.get(key);
        return value instanceof String[] ? ((String[]) value).clone() : null;
    }

    public void putDataMap(String key, DataMap value) {
        map.put(key, value);
    }

    public DataMap getDataMap(String key) {
        Object value = map.get(key);
        return value instanceof DataMap ? (DataMap) value : null;
    }

    public void putAsset(String key, Asset value) {
        map.put(key, value);
    }

    public Asset getAsset(String key) {
        Object value = map.get(key);
        return value instanceof Asset ? (Asset) value : null;
    }

    /** Hands each asset to the data layer as it copies (null: keeps the assets). */
    interface AssetMapper {
        Asset map(Asset asset);
    }

    /** A deep copy, as the data layer stores and hands out data items. */
    DataMap copy(AssetMapper assets) {
        DataMap copy = new DataMap();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof DataMap) {
                value = ((DataMap) value).copy(assets);
            } else if (value instanceof String[]) {
                value = ((String[]) value).clone();
            } else if (value instanceof Asset && assets != null) {
                value = assets.map((Asset) value);
            }
            copy.map.put(entry.getKey(), value);
        }
        return copy;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("{");
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (text.length() > 1) text.append(", ");
            Object value = entry.getValue();
            text.append(entry.getKey()).append('=')
                    .append(value instanceof String[] ? java.util.Arrays.toString((String[]) value) : value);
        }
        return text.append('}').toString();
    }
}
