package com.fenvolia.ixvonex.accessibility;

import kotlin.collections.ArraysKt;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A list of performers. Queries with an object of another type return false or -1 without reaching
 * the list.
 */
public final class AccessibilityActionList extends ArrayList<InputPerformerInfo> {
    private final Context context;

    public AccessibilityActionList(Context context, InputPerformerInfo... c) {
        super(ArraysKt.asList(c));
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(c, "c");
        this.context = context;
    }

    @Override
    public final boolean contains(Object obj) {
        if (!(obj instanceof InputPerformerInfo)) {
            return false;
        }
        return containsItem((InputPerformerInfo) obj);
    }

    public boolean containsItem(InputPerformerInfo inputPerformerInfo) {
        return super.contains(inputPerformerInfo);
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof InputPerformerInfo)) {
            return -1;
        }
        return indexOfItem((InputPerformerInfo) obj);
    }

    /**
     * Returns the first performer whose function name is equal, or null when none matches.
     */
    public final InputPerformerInfo findByFunctionName(String functionName) {
        Object obj;
        Intrinsics.checkNotNullParameter(functionName, "functionName");
        Iterator<InputPerformerInfo> it = iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (Intrinsics.areEqual(((InputPerformerInfo) obj).getFunctionName(), functionName)) {
                break;
            }
        }
        return (InputPerformerInfo) obj;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof InputPerformerInfo)) {
            return -1;
        }
        return lastIndexOfItem((InputPerformerInfo) obj);
    }

    public int sizeOfList() {
        return super.size();
    }

    public int indexOfItem(InputPerformerInfo inputPerformerInfo) {
        return super.indexOf((Object) inputPerformerInfo);
    }

    public int lastIndexOfItem(InputPerformerInfo inputPerformerInfo) {
        return super.lastIndexOf((Object) inputPerformerInfo);
    }

    public boolean removeItem(InputPerformerInfo inputPerformerInfo) {
        return super.remove(inputPerformerInfo);
    }

    @Override
    public final boolean remove(Object obj) {
        if (!(obj instanceof InputPerformerInfo)) {
            return false;
        }
        return removeItem((InputPerformerInfo) obj);
    }

    /**
     * Routes through sizeOfList so an override of that method also changes size().
     */
    @Override
    public final int size() {
        return sizeOfList();
    }
}
