package com.fenvolia.systemicons;

import com.fenvolia.common.BaseApplication;

/**
 * A drawable resource chosen as a notification icon. The name travels with it (for example in a
 * notification's JSON), so the other device can find its own resource by name.
 */
public class SystemIcon {
    private final int resId;
    private final String resName;

    public SystemIcon(int resId, String resName) {
        this.resId = resId;
        this.resName = resName;
    }

    /**
     * The name is the resource's entry name, or null when the id is not a resource of the app.
     */
    public SystemIcon(int resId) {
        this(resId, getEntryName(resId));
    }

    private static String getEntryName(int resId) {
        try {
            return BaseApplication.getInstance().getResources().getResourceEntryName(resId);
        } catch (Exception e) {
            return null;
        }
    }

    public int getResId() {
        return resId;
    }

    public String getResName() {
        return resName;
    }
}
