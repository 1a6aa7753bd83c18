package preferences;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

/**
 * A setting that picks one of the system's notification icons; it keeps the icon's resource name.
 */
public class SystemIconPreference extends ListPreference {
    public SystemIconPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SystemIconPreference(Context context) {
        super(context);
    }
}
