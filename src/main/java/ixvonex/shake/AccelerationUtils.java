/*
 * Exposes the second entry of a WristEvent's values through getY, which callers treat as the Y
 * reading.
 */
package ixvonex.shake;

import sensors.WristEvent;

public abstract class AccelerationUtils {
    private static final float yAxis(WristEvent event) {
        return event.getValues()[1];
    }

    public static final float getY(WristEvent event) {
        return yAxis(event);
    }
}
