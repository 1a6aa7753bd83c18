/*
 * ModelList that only matches ActionItem values. The Object versions of contains, indexOf,
 * lastIndexOf and remove forward ActionItems to typed overloads that search ModelList itself. Any
 * other value gives false or -1 without a search.
 */
package com.fenvolia.common.viewmodel;

import java.util.Collection;

public final class TypedModelList extends ModelList {
    public TypedModelList() {
        super();
    }

    public TypedModelList(Collection c) {
        super("", c);
    }

    public boolean contains(ActionItem actionItem) {
        return super.contains((Object) actionItem);
    }

    public int indexOf(ActionItem actionItem) {
        return super.indexOf((Object) actionItem);
    }

    public int lastIndexOf(ActionItem actionItem) {
        return super.lastIndexOf((Object) actionItem);
    }

    public boolean remove(ActionItem actionItem) {
        return super.remove((Object) actionItem);
    }

    @Override
    public final boolean contains(Object obj) {
        if (obj instanceof ActionItem) {
            // The cast selects the ActionItem overload above rather than this method again.
            return contains((ActionItem) obj);
        }
        // Because of this, ModelListDataSource.addItem's duplicate check never skips a
        // non-ActionItem value.
        return false;
    }

    @Override
    public final int indexOf(Object obj) {
        if (obj instanceof ActionItem) {
            return indexOf((ActionItem) obj);
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (obj instanceof ActionItem) {
            return lastIndexOf((ActionItem) obj);
        }
        return -1;
    }

    @Override
    public final boolean remove(Object obj) {
        if (obj instanceof ActionItem) {
            return remove((ActionItem) obj);
        }
        return false;
    }
}
