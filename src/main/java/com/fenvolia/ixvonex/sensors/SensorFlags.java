package com.fenvolia.ixvonex.sensors;

/**
 * A sensor type and whether its wake-up variant is wanted; both are fixed at construction.
 */
final class SensorFlags {
    private final int sensorType;
    private final boolean wakeUp;

    public SensorFlags(int sensorType, boolean wakeUp) {
        this.sensorType = sensorType;
        this.wakeUp = wakeUp;
    }

    public final int getSensorType() {
        return sensorType;
    }

    public final boolean isWakeUp() {
        return wakeUp;
    }
}
