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

    /**
     * String resources: the app's folder on shared storage, and the hint shown before the folder
     * picker.
     */
    public static final int appFolderName = com.fenvolia.ixvonex.R.string.app_folder_name;
    public static final int pickFolderHint = com.fenvolia.ixvonex.R.string.pick_folder_hint;
}
