package config;

import com.fenvolia.ixvonex.R;

/**
 * String resources used as preference keys and names.
 */
public abstract class AppKeys {
    /** Preference key of the id of the node the watch last talked to. */
    public static final int CONNECTION_ID = R.string.pref_connection_id;
    /** Name of the app's event log. */
    public static final int LOG_NAME = R.string.log_name;
}
