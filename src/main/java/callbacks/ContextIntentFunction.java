package callbacks;

import android.content.Context;
import android.content.Intent;

/**
 * A value computed from a context and an intent.
 */
public interface ContextIntentFunction {
    Object apply(Context context, Intent intent);
}
