package com.fenvolia.ixvonex.sensors;

/**
 * Immutable holder; both values are fixed at construction.
 */
final class SensorFlags {
    private final int level;
    private final boolean enabled;

    public SensorFlags(int level, boolean enabled) {
        this.level = level;
        this.enabled = enabled;
    }

    public final int getLevel() {
        return level;
    }

    public final boolean isEnabled() {
        return enabled;
    }
}
