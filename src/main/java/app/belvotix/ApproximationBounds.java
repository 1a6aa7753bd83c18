/*
 * Holds two untyped values as a lower and an upper bound in an immutable value object. Equality,
 * hashing and the string form cover both fields. Each field can be read through two getters.
 */
package app.belvotix;

import kotlin.jvm.internal.Intrinsics;

public final class ApproximationBounds {
    private final Object lowerAlias;
    private final Object upperAlias;

    public ApproximationBounds(Object obj, Object obj2) {
        this.lowerAlias = obj;
        this.upperAlias = obj2;
    }

    /**
     * getLowerBound and getLowerAlias return the same field, and so do getUpperBound and
     * getUpperAlias.
     */
    public final Object getLowerBound() {
        return this.lowerAlias;
    }

    public final Object getUpperBound() {
        return this.upperAlias;
    }

    public final Object getLowerAlias() {
        return this.lowerAlias;
    }

    public final Object getUpperAlias() {
        return this.upperAlias;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApproximationBounds)) {
            return false;
        }
        ApproximationBounds approximationBounds = (ApproximationBounds) obj;
        if (!Intrinsics.areEqual(this.lowerAlias, approximationBounds.lowerAlias)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.upperAlias, approximationBounds.upperAlias)) {
            return false;
        }
        return true;
    }

    /**
     * A null field hashes as 0. For example, a lower hash of 2 and an upper hash of 5 give 2 * 31
     * + 5 = 67.
     */
    public int hashCode() {
        Object obj = this.lowerAlias;
        int i = 0;
        int hashCode = (obj == null ? 0 : obj.hashCode()) * 31;
        Object obj2 = this.upperAlias;
        if (obj2 != null) {
            i = obj2.hashCode();
        }
        return hashCode + i;
    }

    public String toString() {
        return "ApproximationBounds(lower=" + this.lowerAlias + ", upper=" + this.upperAlias + ")";
    }
}
