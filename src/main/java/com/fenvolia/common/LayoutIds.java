package com.fenvolia.common;

import com.fenvolia.ixvonex.R;

/**
 * Layout resource ids the shared code uses without knowing the app's R class.
 */
public abstract class LayoutIds {
    public static final int dialog_checkbox = R.layout.dialog_checkbox;
    public static final int toastCard = R.layout.toast_card;
    /** The image selection screen and its rows. */
    public static final int activitySelectImages = R.layout.activity_select_images;
    public static final int bottomSheetItem = R.layout.bottom_sheet_item;
    public static final int controlSelectedImage = R.layout.control_selected_image;
    public static final int activityVibrationPattern = R.layout.activity_vibration_pattern;
    /**
     * Preference screen of the Command event's edit screen.
     */
    public static final int configCommand = R.xml.config_command;
}
