package variables;

import android.content.Context;

import com.fenvolia.common.SensorVector;

/**
 * Y component of the shared cached linear-acceleration reading.
 */
public class AccelerationYVariable extends AccelerationVariable {

    public AccelerationYVariable() {
        super("<accelerationY>");
    }

    @Override
    public float getComponent(Context context, SensorVector accel) {
            return accel.getY();
    }
}
