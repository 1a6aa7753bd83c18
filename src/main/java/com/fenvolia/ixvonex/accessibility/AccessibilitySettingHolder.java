package com.fenvolia.ixvonex.accessibility;

import com.fenvolia.common.Setting;
import com.fenvolia.common.SettingType;
import com.fenvolia.common.SettingWithType;

/**
 * Names the secure setting that lists the accessibility services the system has enabled.
 */
public abstract class AccessibilitySettingHolder {
    private static final SettingWithType setting = new SettingWithType(SettingType.Secure,
            new Setting("enabled_accessibility_services", null));

    public static final SettingWithType getSetting() {
        return setting;
    }
}
