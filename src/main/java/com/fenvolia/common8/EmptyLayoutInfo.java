/*
 * Keeps the typed lookup methods (containsArgs, indexOfArgs, lastIndexOfArgs, removeArgs) as the
 * real implementations. The final Object-typed overrides reject anything that is not a
 * NotificationInfoArgs and then delegate to them. The typed methods call the ArrayList versions
 * directly, which keeps the two layers from calling each other in a loop.
 */
package com.fenvolia.common8;

import java.util.ArrayList;

/**
 * A list whose lookup and removal methods only match {@link NotificationInfoArgs} elements.
 */
public final class EmptyLayoutInfo extends ArrayList<NotificationInfoArgs> {

    @Override
    public final boolean contains(Object element) {
        // A non-args element is treated as absent without scanning the list.
        if (!(element instanceof NotificationInfoArgs)) {
            return false;
        }

        return containsArgs((NotificationInfoArgs) element);
    }

    public boolean containsArgs(NotificationInfoArgs element) {
        return super.contains(element);
    }

    @Override
    public final int indexOf(Object element) {
        if (!(element instanceof NotificationInfoArgs)) {
            return -1;
        }

        return indexOfArgs((NotificationInfoArgs) element);
    }

    public int getCount() {
        return super.size();
    }

    @Override
    public final int lastIndexOf(Object element) {
        if (!(element instanceof NotificationInfoArgs)) {
            return -1;
        }

        return lastIndexOfArgs((NotificationInfoArgs) element);
    }

    public int indexOfArgs(NotificationInfoArgs args) {
        return super.indexOf(args);
    }

    public int lastIndexOfArgs(NotificationInfoArgs args) {
        return super.lastIndexOf(args);
    }

    /**
     * Calls ArrayList.remove(Object) directly; calling remove here would re-enter the override and
     * recurse forever.
     */
    public boolean removeArgs(NotificationInfoArgs args) {
        return super.remove(args);
    }

    @Override
    public final boolean remove(Object element) {
        if (!(element instanceof NotificationInfoArgs)) {
            return false;
        }

        return removeArgs((NotificationInfoArgs) element);
    }

    /**
     * getCount reads super.size(), so this override does not call itself.
     */
    @Override
    public final int size() {
        return getCount();
    }
}
