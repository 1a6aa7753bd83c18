/*
 * Adapts a SecureSetting into a SettingsChanger whose reads and writes go to a delegate picked by
 * the setting's store. The constructor builds an anonymous Global, Secure or System changer that
 * reports the setting's own name and type, and every other override forwards to it. Because of
 * this, the base class's text handling in setValueFromString ends in the delegate's typed setters.
 * If the setting is null or invalid, no delegate is made and the delegate field stays null;
 * isValid reports this case.
 */
package com.fenvolia.settingschanger.base;

import android.provider.Settings;

import changers.GlobalSettingsChanger;
import changers.SecureSettingsChanger;
import changers.SystemSettingsChanger;

public class SecureSettingChanger extends SettingsChanger {
    /**
     * Null until the constructor reaches the switch with a valid setting.
     */
    private SettingsChanger delegate;
    private SecureSetting secureSetting;
    @Override
    public SettingType getSettingType() {
        return delegate.getSettingType();
    }

    @Override
    public String getName() {
        return delegate.getName();
    }

    @Override
    public int getInt() throws Settings.SettingNotFoundException {
        return delegate.getInt();
    }

    @Override
    public Long getLong() throws Settings.SettingNotFoundException {
        return delegate.getLong();
    }

    @Override
    public Float getFloat() throws Settings.SettingNotFoundException {
        return delegate.getFloat();
    }

    @Override
    public String getStringValue() {
        return delegate.getStringValue();
    }

    @Override
    public void apply(int valueInt) {
        delegate.apply(valueInt);
    }

    @Override
    public void setString(String value) {
        delegate.setString(value);
    }

    @Override
    public void apply(long valueLong) {
        delegate.apply(valueLong);
    }

    @Override
    public void setFloat(float valueFloat) {
        delegate.setFloat(valueFloat);
    }

    public SecureSettingChanger(final SecureSetting secureSetting) {
        // A null setting leaves both fields null, so isValid later returns false.
        if (secureSetting == null)
            return;

        this.secureSetting = secureSetting;
        // isValid guarantees a non-null store type, which the switch below needs.
        if (!isValid())
            return;

        // Copied into final locals for the anonymous classes, so the delegate keeps the name and
        // type as they were here even if setters on the setting are called later.
        final String name = secureSetting.getName();
        final SettingType settingType = secureSetting.getSettingType();
        final SecureSetting.CustomSettingType customSettingType = secureSetting.getCustomSettingType();
        switch (customSettingType) {
            case Global:
                delegate = new GlobalSettingsChanger() {
                    @Override
                    public String getName() {
                        return name;
                    }

                    @Override
                    public SettingType getSettingType() {
                        return settingType;
                    }
                };
                break;
            case Secure:
                delegate = new SecureSettingsChanger() {
                    @Override
                    public String getName() {
                        return name;
                    }

                    @Override
                    public SettingType getSettingType() {
                        return settingType;
                    }
                };
                break;
            case System:
                delegate = new SystemSettingsChanger() {
                    @Override
                    public String getName() {
                        return name;
                    }

                    @Override
                    public SettingType getSettingType() {
                        return settingType;
                    }
                };
                break;
        }
    }

    /**
     * Reads the setting's value at call time, so a setValue after construction is what gets
     * written. It goes through applyValueTo, and this class keeps allowsEmptyValue false, so an
     * empty or null value is dropped. A read entry can therefore be valid yet write nothing here.
     */
    public void applySettingValue() throws Settings.SettingNotFoundException {
        super.setValueFromString(secureSetting.getValue());
    }

    public boolean isValid() {
        return secureSetting != null && secureSetting.isValid();
    }
}
