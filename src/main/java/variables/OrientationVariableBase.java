/*
 * Replaces tags with one axis of device orientation, rounded to a whole number. readOrientation
 * refreshes a static cache, shared by every subclass, at most once per 3000 ms. It tries the
 * rotation-vector sensor first, otherwise an orientation stream, and on any error a gravity
 * reading. getValue rounds the component a subclass selects from that cache, and returns null when
 * nothing has ever been cached.
 */
package variables;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.Log;

import com.fenvolia.common.Orientation2;
import com.fenvolia.common.PreferenceUtilKt;
import com.fenvolia.common.SensorOperation;
import com.fenvolia.common.SensorStreams;

import java.util.Date;

public abstract class OrientationVariableBase extends VariableReplacer {
    /**
     * Time of the last successful refresh. The starting value 0 makes the first call read the
     * sensors.
     */
    private static long lastOrientationTime = 0;
    private static Orientation2 latestOrientation = null;

    protected OrientationVariableBase(String toReplace) {
        super(toReplace);
    }

    /**
     * Synchronized because it changes the shared cache and the scratch arrays rotationMatrix and
     * orientationAngles.
     */
    public static synchronized Orientation2 readOrientation(Context context) {
        final long SIX_SECONDS_IN_MILLS = 3 * 1000;
        Date now = new Date();
        boolean passedTwoSeconds = false;
        // For example, with the last refresh at 50000 ms, a call at 52000 reuses the cache and a
        // call at 53001 reads again.
        passedTwoSeconds = now.getTime() - SIX_SECONDS_IN_MILLS > lastOrientationTime;

        if (passedTwoSeconds) {
            boolean hasRotationVector = PreferenceUtilKt.hasSensor(Sensor.TYPE_ROTATION_VECTOR);
            try {
                if (hasRotationVector) {
                    SensorOperation.SensorOperationArgs args = new SensorOperation.SensorOperationArgs(context, Sensor.TYPE_ROTATION_VECTOR);
                    args.setTimeOutMillis(3000);
                    SensorOperation operation = new SensorOperation(new SensorOperation.SensorListenerOperation(args));
                    SensorOperation.SensorReading reading = operation.getNoExceptions();

                    // A null reading, such as after a timeout, leaves the cache and its time
                    // unchanged, so the next call tries again.
                    if (reading != null) {
                        SensorManager.getRotationMatrixFromVector(rotationMatrix, reading.values);
                        // Remaps the axes so that the device Z axis takes the place of Y before
                        // the angles are extracted, writing the result back into the same matrix.
                        SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_Z, rotationMatrix );
                        SensorManager.getOrientation(rotationMatrix, orientationAngles);
                        // getOrientation gives azimuth, pitch and roll in radians. They are
                        // converted to degrees, so 1.5708 becomes about 90.
                        float azimuth = (float) Math.toDegrees(orientationAngles[0]);
                        float pitch = (float) Math.toDegrees(orientationAngles[1]);
                        float roll = (float) Math.toDegrees(orientationAngles[2]);
                        latestOrientation = new Orientation2(azimuth, pitch, roll);
                        Log.v("ORIENTATION", "Got new orientation: " + latestOrientation.getX() + ";" + pitch + ";" + roll);
                        lastOrientationTime = now.getTime();
                    }
                }
                else {
                    // Without a rotation-vector sensor, this waits for the first value of the
                    // orientation stream and copies its three components.
                    Orientation2 orientation = SensorStreams.orientationStream().blockingFirst();
                    latestOrientation = new Orientation2(orientation.getX(), orientation.getY(), orientation.getZ());
                    Log.v("ORIENTATION", "Got new orientation: " + orientation);
                    lastOrientationTime = now.getTime();
                }
            } catch (Throwable t) {
                // Failures in either path end up here, including a failed stream.
                Log.e("ORIENTATION", "Error with orientation: " + t.getMessage());

                // Fall back to the gravity sensor
                try {
                    Orientation2 gravity = SensorStreams.sensorValueStream(Sensor.TYPE_GRAVITY).blockingFirst();
                    // The gravity components are scaled by 100 into the same cache, so 9.81
                    // becomes 981 before getValue rounds it.
                    latestOrientation = new Orientation2(gravity.getX() * 100, gravity.getY() * 100, gravity.getZ() * 100);
                    lastOrientationTime = now.getTime();
                } catch (Throwable t2) {
                    // If this also fails, the previous cached value, or null, is returned
                    // unchanged.
                    Log.e("ORIENTATION", "Error with gravity sensor: " + t2.getMessage());
                }
            }
        }
        return latestOrientation;
    }

    /**
     * Scratch arrays reused across calls. Only the synchronized readOrientation touches them.
     */
    private static float[] rotationMatrix = new float[9];
    private static float[] orientationAngles = new float[3];

    public abstract float getComponent(Context context, Orientation2 orientation);

    @Override
    public String getValue(Context context) {
        try {
            Orientation2 orientation = readOrientation(context);
            // Math.round turns, for example, -12.6 into "-13".
            if (orientation != null)
                return Integer.toString(Math.round(getComponent(context, orientation)));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return null;
    }
}
