/*
 * Typed list of MainSetting entries, kept intact by the Keep annotation.
 */
package com.fenvolia.ixvonex.mainsettings;

import androidx.annotation.Keep;

import java.util.ArrayList;

import settings.MainSetting;

@Keep
public class MainSettings extends ArrayList<MainSetting> {
}
