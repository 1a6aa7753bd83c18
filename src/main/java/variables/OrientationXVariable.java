/*
 * Supplies <orientationX>, the first cached component: azimuth in degrees when it came from the
 * rotation vector.
 */
package variables;

import android.content.Context;

import com.fenvolia.common.Orientation2;

public class OrientationXVariable extends OrientationVariableBase {

    public OrientationXVariable() {
        super("<orientationX>");
    }

    @Override
    public float getComponent(Context context, Orientation2 orientation) {
        return orientation.getX();
    }
}
