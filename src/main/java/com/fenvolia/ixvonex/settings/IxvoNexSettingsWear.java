package com.fenvolia.ixvonex.settings;

import android.content.Context;

import com.fenvolia.common.SettingsPrefs;

import ixvonex.app.IxvoNexAppBase;

/**
 * The keep-screen-on setting as the <keepscreenon> tag reads it. The rest of this class (applying the
 * received settings on the watch) is still in
 * src/unbuilt/java/com/fenvolia/ixvonex/settings/IxvoNexSettingsWear.java.
 */
public class IxvoNexSettingsWear {
    public static final String KEEPSCREENON = "keepscreenon";

    public static void setKeepScreenOnSetting(boolean keepScreenOn) {
        SettingsPrefs.setBoolean(IxvoNexAppBase.getInstance2(), KEEPSCREENON, keepScreenOn);
    }

    public static boolean isKeepScreenOnEnabled(Context ixvoNexAppBase) {
        return SettingsPrefs.getBooleanOrDefault(ixvoNexAppBase, KEEPSCREENON, false);
    }
}
