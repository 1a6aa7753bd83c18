// Stands in for the old support library's android.support.v4.util.LruCache, which the served
// android-priority-jobqueue 2.0.1 still links against; it is the framework LruCache under that name.
package android.support.v4.util;

public class LruCache<K, V> extends android.util.LruCache<K, V> {
    public LruCache(int maxSize) {
        super(maxSize);
    }
}
