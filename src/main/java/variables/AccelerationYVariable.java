/*
 * Supplies <accelerationY>, the Y component of the shared cached linear-acceleration sample.
 */
package variables;

import android.content.Context;

import com.fenvolia.common.Orientation2;

public class AccelerationYVariable extends AccelerationVariable {

    public AccelerationYVariable() {
        super("<accelerationY>");
    }

    @Override
    public float getComponent(Context context, Orientation2 accel) {
            return accel.getY();
    }
}
