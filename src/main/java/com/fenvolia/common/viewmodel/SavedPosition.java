/*
 * Value holding two ints, index and top, which are compared, hashed and printed together.
 */
package com.fenvolia.common.viewmodel;

public final class SavedPosition {
    private int index;
    private int top;

    public SavedPosition(int index, int top) {
        this.index = index;
        this.top = top;
    }

    public final int getIndex() {
        return this.index;
    }

    public final int getTop() {
        return this.top;
    }

    public SavedPosition(int index, int top, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Each mask bit zeroes one field, bit 1 for index and bit 2 for top; (5, 9) with mask 2
        // gives index 5, top 0.
        this((mask & 1) != 0 ? 0 : index, (mask & 2) != 0 ? 0 : top);
    }

    public String toString() {
        return "SavedPosition(index=" + this.index + ", top=" + this.top + ")";
    }

    public int hashCode() {
        // Integer.hashCode returns the int itself, so index 2 and top 3 hash to 2 * 31 + 3 = 65.
        return (Integer.hashCode(this.index) * 31) + Integer.hashCode(this.top);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SavedPosition)) {
            return false;
        }
        SavedPosition savedPosition = (SavedPosition) other;
        return this.index == savedPosition.index && this.top == savedPosition.top;
    }
}
