/*
 * Replaces tags with one axis of linear acceleration. readAcceleration reads the
 * linear-acceleration sensor with a 3000 ms timeout. It keeps the result in static fields shared
 * by every subclass, so the X, Y and Z tags in one action reuse the same sample. getValue takes
 * that shared sample and formats the axis that getComponent picks.
 */
package variables;

import android.content.Context;
import android.hardware.Sensor;

import com.fenvolia.common.SensorOperation;
import com.fenvolia.common.Orientation2;

import java.util.Date;

public abstract class AccelerationVariable extends VariableReplacer {
    private static long lastAccelTime = 0;
    private static Orientation2 latestAcceleration = null;

    protected AccelerationVariable(String toReplace) {
        super(toReplace);
    }

    /**
     * Synchronized so that concurrent callers cannot both start a sensor read or see the two cache
     * fields half updated.
     */
    public static synchronized Orientation2 readAcceleration(Context context) {
        final long SIX_SECONDS_IN_MILLS = 3 * 1000;
        Date now = new Date();

        boolean passedTwoSeconds = false;
        // A new read happens only when the stored sample is more than 3000 ms old. For example,
        // with lastAccelTime 10000, a call at 13500 reads again and a call at 12900 reuses the
        // cache.
        passedTwoSeconds = now.getTime() - SIX_SECONDS_IN_MILLS > lastAccelTime;

        if (passedTwoSeconds) {
            int sensorType = Sensor.TYPE_LINEAR_ACCELERATION;

            SensorOperation.SensorOperationArgs args = new SensorOperation.SensorOperationArgs(context, sensorType);
            args.setTimeOutMillis(3000);
            SensorOperation operation = new SensorOperation(new SensorOperation.SensorListenerOperation(args));
            SensorOperation.SensorReading reading = operation.getNoExceptions();
            // A null reading, such as after a timeout, keeps the old value and time, so the next
            // call tries again.
            if (reading != null)
            {
                latestAcceleration = new Orientation2(reading.values[0], reading.values[1], reading.values[2]);
                lastAccelTime = now.getTime();
            }
        }
        return latestAcceleration;
    }

    public abstract float getComponent(Context context, Orientation2 accel);

    @Override
    public String getValue(Context context) {
        try {
            Orientation2 accel = readAcceleration(context);
            if (accel != null)
                return Float.toString(getComponent(context, accel));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return null;
    }
}
