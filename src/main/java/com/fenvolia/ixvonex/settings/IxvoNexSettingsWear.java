package com.fenvolia.ixvonex.settings;

import android.content.Context;

import com.fenvolia.common.SettingsPrefs;

/**
 * The keep-screen-on setting as the <keepscreenon> tag reads it. The rest of this class (applying the
 * received settings on the watch) is still in
 * src/unbuilt/java/com/fenvolia/ixvonex/settings/IxvoNexSettingsWear.java.
 */
public class IxvoNexSettingsWear {
    public static final String KEEPSCREENON = "keepscreenon";

    public static boolean isKeepScreenOnEnabled(Context ixvoNexAppBase) {
        return SettingsPrefs.getBooleanOrDefault(ixvoNexAppBase, KEEPSCREENON, false);
    }
}
