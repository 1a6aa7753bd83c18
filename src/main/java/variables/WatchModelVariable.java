/*
 * Replaces <watchmodel> with the build's manufacturer and product names joined by a space.
 */
package variables;

import android.content.Context;
import android.os.Build;

public class WatchModelVariable extends VariableReplacer {
    public WatchModelVariable() {
        super("<watchmodel>");
    }

    @Override
    public String getValue(Context context) {
        return Build.MANUFACTURER + " " + Build.PRODUCT;
    }
}
