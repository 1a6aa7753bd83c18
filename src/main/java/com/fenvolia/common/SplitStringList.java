/*
 * Splits a string on a separator and serves each piece through the overridable convert hook,
 * either by index or by iteration. A source string that nullIfEmpty maps to null leaves no parts.
 */
package com.fenvolia.common;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SplitStringList implements Iterable<Object>, kotlin.jvm.internal.markers.KMappedMarker {

    /**
     * Null when there is no source. Otherwise it holds the split result, which keeps empty pieces:
     * "a,,b" split on "," gives a, "", b.
     */
    private final List parts;
    /**
     * Kotlin split never returns an empty list, so this is true only when the source was dropped.
     */
    private final boolean empty;

    /**
     * The part itself by default; subclasses turn it into another value.
     */
    protected Object convert(String part) {
        return part;
    }

    /**
     * When the lookup at index yields null, the last part is used instead. With no
     * parts, convert() receives null.
     */
    public final Object get(int index) {
        String part;
        List list = this.parts;
        // getOrNull also covers negative indexes, so get(-1) on parts a and b returns
        // convert("b").
        if (list == null || (part = (String) kotlin.collections.CollectionsKt.getOrNull(list, index)) == null) {
            part = list != null ? (String) kotlin.collections.CollectionsKt.lastOrNull(list) : null;
        }
        return convert(part);
    }

    public SplitStringList(String str, String splitter) {
        String split = PreferenceUtilKt.nullIfEmpty(str);
        parts = split != null ? kotlin.text.StringsKt.split(split, new String[]{splitter}, false, 0) : null;
        List list = parts;
        empty = list != null ? list.isEmpty() : true;
    }

    public Iterator<Object> iterator() {
        List splitted = parts;
        if (splitted == null) {
            return kotlin.collections.CollectionsKt.emptyList().iterator();
        }
        ArrayList arrayList = new ArrayList(splitted.size());
        Iterator partsIterator = splitted.iterator();
        while (partsIterator.hasNext()) {
            String part = (String) partsIterator.next();
            arrayList.add(convert(part));
        }
        return arrayList.iterator();
    }
}
