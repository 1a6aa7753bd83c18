/*
 * Supplies <orientationY>, the second cached component: pitch in degrees when it came from the
 * rotation vector.
 */
package variables;

import android.content.Context;

import com.fenvolia.common.Orientation2;

public class OrientationYVariable extends OrientationVariableBase {

    public OrientationYVariable() {
        super("<orientationY>");
    }

    @Override
    public float getComponent(Context context, Orientation2 orientation) {
            return orientation.getY();
    }
}
