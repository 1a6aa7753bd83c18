/*
 * Supplies <accelerationX>, the X component of the shared cached linear-acceleration sample.
 */
package variables;

import android.content.Context;

import com.fenvolia.common.Orientation2;

public class AccelerationXVariable extends AccelerationVariable {


    public AccelerationXVariable() {
        super("<accelerationX>");
    }

    @Override
    public float getComponent(Context context, Orientation2 accel) {
        return accel.getX();
    }
}
