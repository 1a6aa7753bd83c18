/*
 * Immutable value holding three float components; equality, hashing and the text form use all
 * three.
 */
package com.fenvolia.common;

public final class Orientation2 {
    private final float x;
    private final float y;
    private final float z;

    public Orientation2(float f, float f2, float f3) {
        this.x = f;
        this.y = f2;
        this.z = f3;
    }

    public final float getX() {
        return this.x;
    }

    public final float getY() {
        return this.y;
    }

    public final float getZ() {
        return this.z;
    }

    public String toString() {
        return "Orientation(x=" + this.x + ", y=" + this.y + ", z=" + this.z + ')';
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Orientation2)) {
            return false;
        }
        Orientation2 orientation2 = (Orientation2) obj;
        // Float.compare treats NaN as equal to NaN and tells 0.0 from -0.0, which matches
        // Float.hashCode, so equal objects get the same hash.
        return Float.compare(this.x, orientation2.x) == 0 && Float.compare(this.y, orientation2.y) == 0 && Float.compare(this.z, orientation2.z) == 0;
    }

    public int hashCode() {
        // Combines the three component hashes with the usual multiplier of 31.
        return (((Float.hashCode(this.x) * 31) + Float.hashCode(this.y)) * 31) + Float.hashCode(this.z);
    }
}
