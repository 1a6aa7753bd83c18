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
}
