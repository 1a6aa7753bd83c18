package com.fenvolia.common;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Splits one string by a delimiter. Each piece is turned into a value by convert() when it is
 * read.
 */
public abstract class SplitStringList implements Iterable<Object>, h7.a_2 {

    private final List parts;
    private final boolean empty;

    protected abstract Object convert(String str);

    /**
     * When the lookup at index yields null, the value of q0 on the parts is used instead. With no
     * parts, convert() receives null.
     */
    public final Object get(int index) {
        String partIndex;
        List list = this.parts;
        if (list == null || (partIndex = (String) U6.u_2.g0(list, index)) == null) {
            partIndex = list != null ? (String) U6.u_2.q0(list) : null;
        }
        return convert(partIndex);
    }

    public SplitStringList(String str, String splitter) {
        String split = PreferenceUtilKt.nullIfEmpty(str);
        // parts stays null when nullIfEmpty returns null. In that case empty is true.
        parts = split != null ? kotlin.text.p_2.x0(split, new String[]{splitter}, false, 0, 6, null) : null;
        List list = parts;
        empty = list != null ? list.isEmpty() : true;
    }

    /**
     * Converts every part up front into a new list. The iterator does not reflect later changes.
     */
    public Iterator<Object> iterator() {
        List splitted = parts;
        if (splitted == null) {
            return U6.u_2.l().iterator();
        }
        ArrayList arrayList = new ArrayList(U6.u_2.w(splitted, 10));
        Iterator partsIterator = splitted.iterator();
        while (partsIterator.hasNext()) {
            String part = (String) partsIterator.next();
            arrayList.add(convert(part));
        }
        return arrayList.iterator();
    }
}
