/*
 * A named list of SettingDifference entries, filled by SecureSettings.getDifferences.
 */
package com.fenvolia.settingschanger.base;

import androidx.annotation.Keep;

import java.util.ArrayList;

import changers.SettingDifference;

@Keep
public class SecureSettingChanges extends ArrayList<SettingDifference> {
}
