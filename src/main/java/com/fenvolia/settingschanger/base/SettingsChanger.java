/*
 * Base for objects that read and write one device setting by name, converting between text and the
 * setting's typed form. applyValueTo checks the text against the limits the object reports, then
 * dispatches on SettingType to a parse method and a typed setter. applyActionTo turns Enable,
 * Disable or Toggle into 0 or 1, or into the enabled or disabled string. getValueAsString goes the
 * other way, from the typed reader to text. Subclasses supply the name, type and raw getters and
 * setters.
 */
package com.fenvolia.settingschanger.base;

import android.content.ContentResolver;
import android.provider.Settings;

import com.fenvolia.common.BaseApplication;
import com.fenvolia.common.Util;
import com.fenvolia.ixvonex.settings.IxvoNexSettings.SettingAction;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicExecutionException;
import com.fenvolia.common8.AndroidVersion;
import app.res.ResourceIds;

import java.text.MessageFormat;

public abstract class SettingsChanger implements SettingOperations {
    /**
     * Fetched when the instance is built, so BaseApplication must already have an instance by
     * then.
     */
    private ContentResolver contentResolver = BaseApplication.getInstance().getContentResolver();

    @Override
    public void applyAction(SettingAction settingAction) throws Settings.SettingNotFoundException {
        applyActionTo(this, settingAction);
    }

    /**
     * Null and DontChange do nothing. Toggle reads the current value as text and parses it with a
     * default of 0. Example: "1" is on, so 0 is written; "0" or text that is not a number gives 1.
     * Enable gives 1, and any other action keeps the default 0.
     */
    public static void applyActionTo(SettingOperations settingOperations, SettingAction settingAction) throws Settings.SettingNotFoundException {
        if (settingAction == null)
            return;

        if (settingAction == SettingAction.DontChange)
            return;

        SettingsChanger.SettingType settingType = settingOperations.getSettingType();
        boolean isToggleString = settingType == SettingsChanger.SettingType.ToggleString;
        int valueIntLocal = 0;
        if (settingAction == SettingAction.Toggle) {
            int intValue;
            try {
                // For ToggleString, getValueAsString already yields "1" or "0" by comparing with
                // the enabled string.
                intValue = Util.parseInt(settingOperations.getValueAsString(), 0);

            } catch (Settings.SettingNotFoundException e) {
                // Writes 0 first so the setting exists and getInt can read it; the toggle then
                // writes 1.
                settingOperations.apply(0);
                intValue = settingOperations.getInt();
            }
            boolean enabled = intValue != 0;
            valueIntLocal = enabled ? 0 : 1;
        } else if (settingAction == SettingAction.Enable) {
            valueIntLocal = 1;
        }

        // ToggleString settings store the enabled or disabled string rather than an int.
        if (!isToggleString) {
            settingOperations.apply(valueIntLocal);
        } else {
            settingOperations.setString(valueIntLocal != 0 ? settingOperations.getEnabledValue() : settingOperations.getDisabledValue());
        }
    }

    @Override
    public Float parseFloat(String value) {
        if (value == null)
            return null;

        Float floatValue = Util.parseFloat(value, null);
        if (floatValue == null)
            throw new TaskerDynamicExecutionException("Not a number: \"" + value + "\"");

        return normalizeFloat(floatValue);
    }

    @Override
    public String parseString(String value) {
        return value;
    }

    @Override
    public SettingAction parseSettingAction(String value) {
        if (value == null)
            return null;

        return (SettingAction) Util.getEnumFromCode(value, SettingAction.class);
    }

    @Override
    public Long parseLong(String value) {
        if (value == null)
            return null;

        Long longValue = Util.parseLong(value, null);
        if (longValue == null)
            throw new TaskerDynamicExecutionException("Not a number: \"" + value + "\"");

        return longValue;
    }

    @Override
    public Integer parseInt(String value) {
        if (value == null)
            return null;

        Integer intValue = Util.parseInt(value, null);
        if (intValue == null)
            throw new TaskerDynamicExecutionException("Not a number: \"" + value + "\"");

        return intValue;
    }

    @Override
    public int getMinApiLevel() {
        // Default lowest API level; applyValueTo refuses to write on devices below it.
        return 8;
    }

    @Override
    public Integer getMinValue() {
        return null;
    }

    @Override
    public boolean allowsEmptyValue() {
        // False makes applyValueTo drop a null or empty value without writing.
        return false;
    }

    @Override
    public String getEnabledValue() {
        return null;
    }

    @Override
    public String getDisabledValue() {
        return null;
    }

    @Override
    public String getValueAsString() throws Settings.SettingNotFoundException {
        // Returns null when there is no type, when the reader yields null, or for a type the
        // switch does not handle.
        SettingType settingType = getSettingType();
        if (settingType == null) {
            return null;
        }
        Object value = null;
        switch (settingType) {
            case Float:
                value = getFloat();
                if (value == null) {
                    break;
                }
                value = denormalizeFloat((Float) value);
                break;
            case Int:
                value = getInt();
                break;
            case Long:
                value = getLong();
                break;
            case String:
                value = getStringValue();
                break;
            case Toggle:
                value = getInt();
                break;
            // Gives 1 when the stored string equals the enabled value and 0 otherwise; for
            // example, enabled "on" and current "on" give "1".
            case ToggleString:
                String stringValue = getStringValue();
                String eneabledValue = getEnabledValue();
                String disabledValue = getDisabledValue();
                value = eneabledValue.equals(stringValue) ? 1 : 0;
            default:
                break;
        }
        if (value == null) {
            return null;
        }
        return value.toString();
    }

    public void setValueFromString(String value) throws Settings.SettingNotFoundException {
        applyValueTo(this, value);
    }

    /**
     * Checks run in order: empty value, the "-9999" marker, API lower bound, the getMinValue
     * bound, then dispatch on type. A failed version check throws with a resource message naming
     * the API level; the earlier checks simply return.
     */
    public static void applyValueTo(SettingOperations settingOperations, String value) throws Settings.SettingNotFoundException {
        boolean isNull = Util.isEmpty(value);
        // Null or empty text is dropped unless empty values are allowed, and in that case null
        // becomes "" below.
        if (isNull && !settingOperations.allowsEmptyValue())
            return;

        if (value == null)
            value = "";

        // "-9999" means the value is left unchanged
        if (value.equals("-9999")) {
            return;
        }

        int minApiLevel = settingOperations.getMinApiLevel();
        if (AndroidVersion.isSdkBelow(minApiLevel)) {
            String errorMessage = BaseApplication.getInstance().getString(ResourceIds.secondaryId);
            throw new TaskerDynamicExecutionException(MessageFormat.format(errorMessage, Util.getApiName(minApiLevel)));
        }
        Integer minValue = settingOperations.getMinValue();
        // getMinValue is compared with the device SDK level: a device above it gets an error.
        if (minValue != null && AndroidVersion.isSdkAbove(minValue)) {
            String errorMessage = BaseApplication.getInstance().getString(ResourceIds.primaryId);
            throw new TaskerDynamicExecutionException(MessageFormat.format(errorMessage, Util.getApiName(minValue)));
        }


        SettingType settingType = settingOperations.getSettingType();
        // Without a type nothing is written.
        if (settingType == null)
            return;
        switch (settingType) {
            case Float:
                settingOperations.setFloat(settingOperations.parseFloat(value));
                break;
            case Int:
                settingOperations.apply(settingOperations.parseInt(value).intValue());
                break;
            case Toggle:
                // Toggle and ToggleString both treat the text as a SettingAction code and go
                // through applyAction.
                settingOperations.applyAction(settingOperations.parseSettingAction(value));
                break;
            case ToggleString:
                settingOperations.applyAction(settingOperations.parseSettingAction(value));
                break;
            case Long:
                settingOperations.apply(settingOperations.parseLong(value).longValue());
                break;
            case String:
                settingOperations.setString(settingOperations.parseString(value));
                break;
        }
    }

    protected float normalizeFloat(float value) {
        return value;
    }

    protected float denormalizeFloat(float value) {
        return value;
    }

    /**
     * Toggle is stored as an int 0 or 1; ToggleString is stored as the enabled or disabled string.
     */
    public static enum SettingType {
        Int,
        String,
        Float,
        Long,
        Toggle,
        ToggleString;
    }

    public abstract SettingsChanger.SettingType getSettingType();

    public abstract String getName();

    public abstract int getInt() throws Settings.SettingNotFoundException;

    public abstract void apply(int value);

    public abstract void setFloat(float value);

    public abstract void apply(long value);

    public abstract void setString(String value);

    public abstract Long getLong() throws Settings.SettingNotFoundException;

    public abstract Float getFloat() throws Settings.SettingNotFoundException;

    public abstract String getStringValue();

    /**
     * Gives subclasses the resolver fetched when this instance was built.
     */
    protected ContentResolver getContentResolver2() {
        return contentResolver;
    }


}
