package variables;

import android.content.Context;

import com.fenvolia.common.SensorVector;

/**
 * Z component of the shared cached orientation vector.
 */
public class OrientationZVariable extends OrientationVariableBase {

    public OrientationZVariable() {
        super("<orientationZ>");
    }

    @Override
    public float getComponent(Context context, SensorVector accel) {
            return accel.getZ();
    }
}
