/*
 * Replaces <steps> with the first step-counter value, truncated to an integer. It waits at most
 * 3000 ms.
 */
package variables;

import android.hardware.Sensor;

public class StepsVariable extends SensorValueVariable {
    public StepsVariable() {
        super("<steps>", Sensor.TYPE_STEP_COUNTER);
    }

    @Override
    public int getTimeoutMillis() {
        return 3000;
    }

    @Override
    protected int getIndex() {
        return 0;
    }
}
