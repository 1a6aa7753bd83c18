/*
 * Static collection helpers that apply an AppFilter callback to each element for match tests,
 * searching, mapping, de-duplication and filtering. The plain variants declare Exception and let
 * callback failures propagate. The wrapping variants catch them, report them through
 * Util.handleException and fall back to false, null or an empty list, depending on the method.
 */
package com.fenvolia.common;

import android.content.Context;

import androidx.annotation.Keep;

import callbacks.AppFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public abstract class UtilList {

    @Keep
    public static class KeyValue {
        public String key;
        public ArrayList<String> values = new ArrayList<>();

        public KeyValue(String str) {
            this.key = str;
        }
    }

    /**
     * Any exception from the callback is reported and turned into false, including an unboxing
     * failure on a null result.
     */
    public static boolean allMatchSafely(Context context, AppFilter filter, List list) {
        try {
            return allMatch(context, filter, list);
        } catch (Exception e) {
            Util.handleException(context, e);
            return false;
        }
    }

    public static boolean allMatchInts(Context context, AppFilter filter, int[] values) {
        ArrayList arrayList = new ArrayList();
        for (int i : values) {
            arrayList.add(i);
        }
        return allMatchSafely(context, filter, arrayList);
    }

    public static boolean allMatch(Context context, AppFilter filter, List list) throws Exception {
        // A null list counts as no match, but an empty list matches, since no element fails the
        // test.
        if (list == null) {
            return false;
        }
        boolean allMatch = true;
        Iterator it = list.iterator();
        while (true) {
            if (it.hasNext()) {
                // Stops at the first false. A null callback result throws on unboxing instead of
                // counting as false.
                if (!(Boolean) filter.call(it.next())) {
                    allMatch = false;
                    break;
                }
            } else {
                break;
            }
        }
        return allMatch;
    }

    /**
     * A null varargs array makes Arrays.asList throw, and that is caught and reported like any
     * callback failure.
     */
    public static boolean anyMatchVarargs(Context context, AppFilter filter, Object... items) {
        try {
            return anyMatch(context, filter, Arrays.asList(items));
        } catch (Exception e) {
            Util.handleException(context, e);
            return false;
        }
    }

    public static boolean anyMatch(Context context, AppFilter filter, Collection collection) throws Exception {
        if (collection == null) {
            return false;
        }
        boolean anyMatch = false;
        Iterator it = collection.iterator();
        while (true) {
            if (it.hasNext()) {
                Boolean ret = (Boolean) filter.call(it.next());
                // Unlike allMatch, a null callback result counts as false instead of throwing.
                if (ret != null && ret) {
                    anyMatch = true;
                    break;
                }
            } else {
                break;
            }
        }
        return anyMatch;
    }

    /**
     * Tells whether any element's callback result equals obj, with a null obj matching a null
     * result. For example, with a length callback and obj 3, the list "ab", "abc" returns true at
     * the second element.
     */
    public static boolean containsValue(List list, AppFilter filter, Object obj) throws Exception {
        if (list == null) {
            return false;
        }
        boolean found;
        Iterator it = list.iterator();
        do {
            if (!it.hasNext()) {
                return false;
            }
            Object item = it.next();
            Object filtered = filter.call(item);
            if (obj == null) {
                found = filtered == null;
            } else if (obj.equals(filtered)) {
                return true;
            } else {
                found = false;
            }
        } while (!found);

        return true;
    }

    /**
     * Filters the whole collection before taking the first hit, so the callback runs on every
     * element. Returns null when nothing matches or filtering failed.
     */
    public static <T> T findFirst(Context context, Collection<T> collection, AppFilter<T, Boolean> filter) {
        T first = null;
        try {
            ArrayList filterListSafely = filterListSafely(context, collection, filter);
            if (!(filterListSafely == null || filterListSafely.size() == 0)) {
                first = (T) filterListSafely.get(0);
            }
        } catch (Exception e) {
            Util.handleException(context, e);
            e.printStackTrace();
        }
        return first;
    }

    /**
     * Same approach as findFirst, but takes the last matching element.
     */
    public static Object findLast(Context context, List list, AppFilter filter) {
        Object last = null;
        try {
            ArrayList filterListSafely = filterListSafely(context, list, filter);
            if (!(filterListSafely == null || filterListSafely.size() == 0)) {
                last = filterListSafely.get(filterListSafely.size() - 1);
            }
        } catch (Exception e) {
            Util.handleException(context, e);
            e.printStackTrace();
        }
        return last;
    }

    /**
     * Null callback results are skipped, and the minimum starts from Integer.MAX_VALUE only once a
     * non-null result appears. Results 7, null, 3 give 3, while all-null results or an empty list
     * give null.
     */
    public static Integer minMapped(List list, AppFilter filter) {
        Integer num = null;
        try {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Integer filtered = (Integer) filter.call(it.next());
                if (filtered != null) {
                    if (num == null) {
                        num = Integer.MAX_VALUE;
                    }
                    num = Math.min(num, filtered);
                }
            }
            return num;
        } catch (Exception e) {
            e.printStackTrace();
            Util.handleException(BaseApplication.getInstance(), e);
            return null;
        }
    }

    /**
     * keepNulls decides whether null callback results stay in the output. On failure the whole
     * result is null, not a partial list.
     */
    public static ArrayList mapListSafely(Context context, Collection collection, AppFilter filter, boolean keepNulls) {
        try {
            return mapList(collection, filter, keepNulls);
        } catch (Exception e) {
            Util.handleException(context, e);
            e.printStackTrace();
            return null;
        }
    }

    public static <T, R> ArrayList<R> mapArray(Context context, T[] items, AppFilter<T, R> filter) {
        List<T> result;
        // A null array maps to an empty list, and null results are dropped.
        if (items != null) {
            result = Arrays.asList(items);
        } else {
            result = new ArrayList<T>();
        }
        return mapListSafely(context, result, filter, false);
    }

    public static ArrayList mapList(Collection collection, AppFilter filter, boolean keepNulls) throws Exception {
        ArrayList arrayList = new ArrayList();
        if (collection != null) {
            Iterator it = collection.iterator();
            while (it.hasNext()) {
                Object filtered = filter.call(it.next());
                if (keepNulls || filtered != null) {
                    arrayList.add(filtered);
                }
            }
        }
        return arrayList;
    }

    public static ArrayList distinctSafely(Context context, Iterable iterable, AppFilter filter) {
        try {
            return distinctBy(iterable, filter);
        } catch (Exception e) {
            e.printStackTrace();
            Util.handleException(context, e);
            return null;
        }
    }

    /**
     * Keeps the first element for each distinct key, in input order. Each new key is checked by
     * rerunning the callback on every element kept so far, so the cost grows quadratically. With
     * keys by length, the input a, bb, c gives a, bb.
     */
    public static ArrayList distinctBy(Iterable iterable, AppFilter filter) throws Exception {
        ArrayList arrayList = new ArrayList();
        if (iterable != null) {
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                if (!containsValue(arrayList, filter, filter.call(next))) {
                    arrayList.add(next);
                }
            }
        }
        return arrayList;
    }

    /**
     * Returns an empty list, not null, when the collection is null or the callback fails.
     */
    public static <T> ArrayList<T> filterListSafely(Context context, Collection<T> collection, AppFilter<T, Boolean> filter) {
        try {
            return filterList(collection, filter);
        } catch (Exception e) {
            Util.handleException(context, e);
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static ArrayList filterListSafelyNoContext(Collection collection, AppFilter filter) {
        try {
            return filterList(collection, filter);
        } catch (Exception e) {
            Util.handleException(BaseApplication.getInstance(), e);
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static ArrayList filterList(Collection collection, AppFilter filter) throws Exception {
        ArrayList arrayList = new ArrayList();
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            // Keeps elements whose callback returns true; a null result throws on unboxing.
            if ((Boolean) filter.call(next)) {
                arrayList.add(next);
            }
        }
        return arrayList;
    }
}
