package variables;

import android.content.Context;

import com.fenvolia.common.SensorVector;

/**
 * Z component of the shared cached linear-acceleration reading.
 */
public class AccelerationZVariable extends AccelerationVariable {

    public AccelerationZVariable() {
        super("<accelerationZ>");
    }

    @Override
    public float getComponent(Context context, SensorVector accel) {
            return accel.getZ();
    }
}
