package com.fenvolia.common;

import com.fenvolia.ixvonex.R;

/**
 * Categories of the app's log entries.
 */
public abstract class LogCategory {
    public static final String NETWORK = "Network";
    // The title of the progress dialogs (a string resource)
    public static final int progressTitle = R.string.progressTitle;
}
