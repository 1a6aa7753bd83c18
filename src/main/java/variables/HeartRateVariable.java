/*
 * Replaces <heartrate> with the first value of an accepted heart-rate reading, truncated to an
 * integer.
 */
package variables;

import android.hardware.Sensor;

public final class HeartRateVariable extends SensorValueVariable {
	public HeartRateVariable() {
		super("<heartrate>", Sensor.TYPE_HEART_RATE);
	}

	@Override
	protected int getIndex() {
		return 0;
	}
}
