package variables;

import android.content.Context;

import com.fenvolia.common.SensorVector;

/**
 * X component of the shared cached linear-acceleration reading.
 */
public class AccelerationXVariable extends AccelerationVariable {


    public AccelerationXVariable() {
        super("<accelerationX>");
    }

    @Override
    public float getComponent(Context context, SensorVector accel) {
        return accel.getX();
    }
}
