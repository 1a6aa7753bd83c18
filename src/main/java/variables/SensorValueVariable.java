/*
 * Replaces tags with one value from a sensor type fixed at construction. getValue starts a sensor
 * listener that accepts only readings with usable accuracy and at least one positive value. It
 * waits up to getTimeoutMillis and returns the chosen index truncated to an integer, or null when
 * no such reading arrives.
 */
package variables;

import android.content.Context;
import android.hardware.SensorManager;

import com.fenvolia.common.SensorOperation;

public abstract class SensorValueVariable extends VariableReplacer {
	private int sensorType;

	/**
	 * Which element of the accepted reading's values is reported.
	 */
	protected abstract int getIndex();

	/**
	 * Default wait of 20000 ms, which subclasses may shorten.
	 */
	public int getTimeoutMillis() {
		return 20000;
	}

	public SensorValueVariable(String toReplace, int sensorType) {
		super(toReplace);
		this.sensorType = sensorType;
	}

    private boolean anyPositive(float[] values) {
        for (float value : values) {
            if (value > 0) {
                return true;
            }
        }
        return false;
    }


    /**
     * Rejects readings flagged no-contact or unreliable. It also rejects readings with no value
     * above zero, such as all zeros or all negative values.
     */
    private Boolean isValidReading(SensorOperation.SensorReading reading) {
        boolean hasAccuracy = reading.accuracy != SensorManager.SENSOR_STATUS_NO_CONTACT &&
                reading.accuracy != SensorManager.SENSOR_STATUS_UNRELIABLE;
        return hasAccuracy && anyPositive(reading.values);
    }

	@Override
	public String getValue(Context context) {
        SensorOperation.SensorOperationArgs args = new SensorOperation.SensorOperationArgs(context, sensorType);
        args.withCallback((candidate) -> {
			return isValidReading((SensorOperation.SensorReading) candidate);
		}).setTimeOutMillis(getTimeoutMillis());
        SensorOperation operation = new SensorOperation(new SensorOperation.SensorListenerOperation(args));

        SensorOperation.SensorReading reading = operation.getNoExceptions();
        if (reading == null) return null;
        float[] values = reading.values;
		// The cast truncates toward zero, so 72.9 becomes "72".
		return Integer.toString((int) values[getIndex()]);
	}
}
