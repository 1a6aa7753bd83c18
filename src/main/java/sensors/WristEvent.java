package sensors;

import android.hardware.SensorEvent;

/**
 * One reading of a SensorSource. The values are copied, because the platform reuses its
 * SensorEvent objects for later readings.
 */
public class WristEvent {
    private final float[] values;
    private final int accuracy;
    private final long timestamp;

    public WristEvent(SensorEvent event) {
        this.values = event.values.clone();
        this.accuracy = event.accuracy;
        this.timestamp = event.timestamp;
    }

    public float[] getValues() {
        return values;
    }

    public int getAccuracy() {
        return accuracy;
    }

    /**
     * Nanoseconds, as the platform gives them.
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * The first value (for the off-body sensor 1 means on the wrist), or null when there is none.
     */
    public Float getValue() {
        return values.length == 0 ? null : values[0];
    }
}
