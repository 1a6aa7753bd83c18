package com.fenvolia.common;

import com.fenvolia.ixvonex.R;

/**
 * Resource ids the shared code uses without knowing the app's R class.
 */
public abstract class ResourceIds {
    /**
     * The notification icon used when none is chosen.
     */
    public static final int DEFAULT_ICON = R.drawable.ic_notification;
    public static final int REPLY_ICON = R.drawable.ic_reply;
    /**
     * The app's own notification icon (status bar and large icon of its notices).
     */
    public static final int notificationIcon = R.drawable.ic_notification;
    /**
     * Status-bar icon of the "permission needed" notifications.
     */
    public static final int permissionNotificationIcon = R.drawable.ic_notification;
    /**
     * Shown while an image loads (defaultPlaceholder) and in place of one that can't be loaded
     * (defaultImage).
     */
    public static final int defaultImage = R.drawable.default_image;
    public static final int defaultPlaceholder = R.drawable.default_image;
    /**
     * The list screens' menu and item action icons, and the width of an image in the image
     * selection screen.
     */
    public static final int listIcon = R.drawable.ic_view_list;
    public static final int gridIcon = R.drawable.ic_view_grid;
    public static final int selectAllIcon = R.drawable.ic_add_images;
    public static final int checkedIcon = R.drawable.ic_checked;
    public static final int selectIcon = R.drawable.ic_select;
    public static final int actionIcon = R.drawable.ic_edit_image;
    public static final int selectedImageSize = R.dimen.selected_image_size;
    /**
     * Background of the "insert a variable" button of text settings.
     */
    public static final int tagButtonBackground = R.drawable.tag_button_background;
}
