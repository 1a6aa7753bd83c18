/*
 * Replaces <light> with the first light-sensor value, truncated to an integer. It waits at most
 * 3000 ms instead of the default 20000 ms.
 */
package variables;

import android.hardware.Sensor;

public class LightVariable extends SensorValueVariable {

    public LightVariable() {
        super("<light>", Sensor.TYPE_LIGHT);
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
