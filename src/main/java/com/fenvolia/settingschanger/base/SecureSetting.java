/*
 * A mutable record of one Android setting: its name, the store it lives in, its value held as
 * text, the type used to write that value back, an optional lookup id and a read flag.
 * SecureSettings builds these from the device and matches them by name or id. SecureSettingChanger
 * turns a valid one into a changer that writes the value.
 */
package com.fenvolia.settingschanger.base;

import com.fenvolia.common.Util;

public class SecureSetting {
    private String optionalId;

    /**
     * Picks the Android settings store for the entry; SecureSettingChanger chooses its delegate
     * from this.
     */
    public enum CustomSettingType{
        Global,
        Secure,
        System,
    }

    /**
     * Type used when the text value is written back; entries read from the device are given
     * String.
     */
    private SettingsChanger.SettingType settingType;

    public SettingsChanger.SettingType getSettingType() {
        return settingType;
    }

    private String name;
    public String getName() {
        return name;
    }

    private CustomSettingType customSettingType;

    public CustomSettingType getCustomSettingType() {
        return customSettingType;
    }

    private String value;

    public String getValue() {
        return value;
    }

    /**
     * When set, isValid accepts the entry even with a null or empty value.
     */
    private boolean read;

    @Override
    public String toString() {
        // Null name or value prints as "null", for example "brightness:null".
        return getName() + ":" + getValue();
    }

    /**
     * Valid needs a non-empty name and a non-null store type. The value check is skipped
     * when read is set, so a read entry may carry no value.
     */
    public boolean isValid() {
        return !Util.isEmpty(getName()) && getCustomSettingType() != null && (!Util.isEmpty(getValue()) || getRead());
    }

    public boolean getRead() {
        return read;
    }

    public SecureSetting(SettingsChanger.SettingType settingType, String name, CustomSettingType customSettingType, String value, boolean read) {
        this.settingType = settingType;
        this.name = name;
        this.customSettingType = customSettingType;
        this.value = value;
        this.read = read;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCustomSettingType(CustomSettingType customSettingType) {
        this.customSettingType = customSettingType;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Returns this so the id can be set in the same expression that builds the entry.
     */
    public SecureSetting setOptionalId(String optionalId) {
        this.optionalId = optionalId;
        return this;
    }

    public String getOptionalId() {
        return optionalId;
    }

    public void setSettingType(SettingsChanger.SettingType settingType) {
        this.settingType = settingType;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
