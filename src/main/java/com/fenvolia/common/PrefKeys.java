package com.fenvolia.common;

/**
 * Preference keys shared by several screens.
 */
public abstract class PrefKeys {
    /**
     * String resource: the title of the foreground-service notification when none is given.
     */
    public static final int DEFAULT_TITLE = com.fenvolia.ixvonex.R.string.default_title;

    /**
     * String resources: the confirming and the declining button of a message dialog (MessageDialog).
     */
    public static final int positiveLabel = android.R.string.ok;
    public static final int negativeLabel = android.R.string.cancel;
}
