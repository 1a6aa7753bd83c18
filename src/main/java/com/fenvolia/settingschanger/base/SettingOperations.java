/*
 * The operations that SettingsChanger's static applyActionTo and applyValueTo call, so those
 * helpers can drive any implementation and not only a subclass. It gathers limits on a write,
 * typed reads and writes, the strings used by a ToggleString setting, and parsers from text.
 */
package com.fenvolia.settingschanger.base;

import android.provider.Settings;

import com.fenvolia.ixvonex.settings.IxvoNexSettings.SettingAction;

public interface SettingOperations {
    int getMinApiLevel();
    Integer getMinValue();
    boolean allowsEmptyValue();

    SettingsChanger.SettingType getSettingType();

    int getInt() throws Settings.SettingNotFoundException;

    void apply(int value);
    void setString(String value);
    void apply(long value);
    void setFloat(float value);
    void applyAction(SettingAction settingAction) throws Settings.SettingNotFoundException;


    String getValueAsString() throws Settings.SettingNotFoundException;

    /**
     * For ToggleString settings, the stored string meaning on; getDisabledValue gives the one
     * meaning off.
     */
    String getEnabledValue();

    String getDisabledValue();

    Float parseFloat(String value);
    String parseString(String value);
    Long parseLong(String value);
    Integer parseInt(String value);
    SettingAction parseSettingAction(String value);
}
