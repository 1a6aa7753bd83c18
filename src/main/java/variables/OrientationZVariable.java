/*
 * Supplies <orientationZ>, the third cached component: roll in degrees when it came from the
 * rotation vector.
 */
package variables;

import android.content.Context;

import com.fenvolia.common.Orientation2;

public class OrientationZVariable extends OrientationVariableBase {

    public OrientationZVariable() {
        super("<orientationZ>");
    }

    @Override
    public float getComponent(Context context, Orientation2 orientation) {
            return orientation.getZ();
    }
}
