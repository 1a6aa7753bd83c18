package variables;

import android.content.Context;

import com.fenvolia.common.SensorVector;

/**
 * X component of the shared cached orientation vector.
 */
public class OrientationXVariable extends OrientationVariableBase {

    public OrientationXVariable() {
        super("<orientationX>");
    }

    @Override
    public float getComponent(Context context, SensorVector accel) {
        return accel.getX();
    }
}
