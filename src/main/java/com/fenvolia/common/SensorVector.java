package com.fenvolia.common;

/**
 * Three values of one sensor reading (x, y, z), e.g. an acceleration or orientation vector.
 */
public final class SensorVector {
    private final float x;
    private final float y;
    private final float z;

    public SensorVector(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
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
        return "SensorVector(x=" + this.x + ", y=" + this.y + ", z=" + this.z + ')';
    }
}
