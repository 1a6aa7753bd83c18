/*
 * Supplies <accelerationZ>, the Z component of the shared cached linear-acceleration sample.
 */
package variables;

import android.content.Context;

import com.fenvolia.common.Orientation2;

public class AccelerationZVariable extends AccelerationVariable {

    public AccelerationZVariable() {
        super("<accelerationZ>");
    }

    @Override
    public float getComponent(Context context, Orientation2 accel) {
            return accel.getZ();
    }
}
