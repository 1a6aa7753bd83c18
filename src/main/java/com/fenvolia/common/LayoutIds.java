package com.fenvolia.common;

import com.fenvolia.ixvonex.R;

/**
 * Layout resource ids the shared code uses without knowing the app's R class.
 */
public abstract class LayoutIds {
    public static final int dialog_checkbox = R.layout.dialog_checkbox;
    public static final int toastCard = R.layout.toast_card;
    public static final int activityVibrationPattern = R.layout.activity_vibration_pattern;
    /**
     * Preference screen of the Command event's edit screen (issue 10).
     */
    public static final int configCommand = R.xml.config_command;
}
