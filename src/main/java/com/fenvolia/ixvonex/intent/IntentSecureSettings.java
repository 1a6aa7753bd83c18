/*
 * Builds an IxvoNexSecureSettings message from Tasker fields. The message holds three built-in
 * toggles (theater mode, airplane mode, always-on screen), one user-defined custom setting and a
 * monitor prefix. Each setting carries an optional id, and fillFromObject uses that id to find the
 * setting again when it reads a message back into the fields. The custom setting is cached in a
 * field: it is built lazily from the fields or replaced by loadFromSetting. When the custom flag
 * is on, onFireResult reads the custom setting's current value synchronously, and
 * fillLocalVarsAndValues later publishes it as local variables under the "aw" prefix.
 */
package com.fenvolia.ixvonex.intent;

import outputs.SettingValueOutput;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.activity.ActivityConfigSecureSettings;
import com.fenvolia.ixvonex.securesettings.IxvoNexSecureSettings;
import com.fenvolia.ixvonex.securesettings.RequestSettings;
import com.fenvolia.common.Setting;
import com.fenvolia.common.SettingType;
import com.fenvolia.common.SettingWithType;
import com.fenvolia.common.Util;
import com.fenvolia.common.tasker.ActionFireResult;
import com.fenvolia.settingschanger.base.SecureSetting;
import com.fenvolia.settingschanger.base.SecureSettings;
import com.fenvolia.settingschanger.base.SettingsChanger;

import java.util.HashMap;

public class IntentSecureSettings extends IntentSendMessageBase<IxvoNexSecureSettings> {
    /**
     * Stays null until onFireResult gets a non-null response, and holds the last value read after
     * that. fillLocalVarsAndValues passes it on even while it is null.
     */
    private SettingValueOutput syncedSetting = null;
    /**
     * Once built, later calls to setCustomValue or the other custom setters do not rebuild it.
     * Only loadFromSetting replaces it, including with null.
     */
    private SecureSetting customSetting;

    @Override
    protected Class getConfigActivity() {
        return ActivityConfigSecureSettings.class;
    }

    @Override
    protected String getActionVerb() {
        return "Apply";
    }

    @Override
    protected Boolean getDefaultHapticFeedback() {
        return Boolean.FALSE;
    }

    @Override
    protected Boolean getDefaultShowFeedback() {
        return Boolean.FALSE;
    }

    public String getAirplaneMode() {
        return this.getTaskerValue(R.string.key_secure_settings_airplane_mode);
    }

    public String getAirplaneModeName() {
        // Converts the stored toggle value to its display entry using the shared toggle values and
        // entries arrays. The theater-mode and always-on-screen name getters use the same arrays.
        return this.getEntryFromListValue(R.array.secure_settings_toggle_value, R.array.secure_settings_toggle, this.getAirplaneMode());
    }

    public void setAirplaneMode(String secure_settings_var1) {
        this.setTaskerValue(R.string.key_secure_settings_airplane_mode, secure_settings_var1);
    }

    public String getAlwaysOnScreen() {
        return this.getTaskerValue(R.string.key_secure_settings_always_on_screen);
    }

    public String getAlwaysOnScreenName() {
        return this.getEntryFromListValue(R.array.secure_settings_toggle_value, R.array.secure_settings_toggle, this.getAlwaysOnScreen());
    }

    public void setAlwaysOnScreen(String secure_settings_var1) {
        this.setTaskerValue(R.string.key_secure_settings_always_on_screen, secure_settings_var1);
    }

    public String getSettingTypeId() {
        return this.getTaskerValue(R.string.key_secure_settings_type);
    }

    @Override
    protected String getDefaultName() {
        return "SecureSettings";
    }

    public String getSettingTypeName() {
        // Display entry for the stored setting-type id, which the blurb uses. The parsed enum
        // comes from getSettingType instead.
        return this.getEntryFromListValue(R.array.secure_settings_group_value, R.array.secure_settings_group, this.getSettingTypeId());
    }

    public String getCustomSettingName() {
        return this.getTaskerValue(R.string.key_secure_settings_custom_setting);
    }

    public void setCustomSettingName(String secure_settings_var1) {
        this.setTaskerValue(R.string.key_secure_settings_custom_setting, secure_settings_var1);
    }

    public String getCustomSettingTypeId() {
        return this.getTaskerValue(R.string.key_secure_settings_custom_type);
    }

    public String getCustomSettingTypeName() {
        return this.getEntryFromListValue(R.array.secure_settings_custom_type_values, R.array.secure_settings_custom_type, this.getCustomSettingTypeId());
    }

    public void setCustomSettingType(String secure_settings_setting_type) {
        this.setTaskerValue(R.string.key_secure_settings_custom_type, secure_settings_setting_type);
    }

    public String getCustomValue() {
        return this.getTaskerValue(R.string.key_secure_settings_var1);
    }

    public void setCustomValue(String secure_settings_var1) {
        this.setTaskerValue(R.string.key_secure_settings_var1, secure_settings_var1);
    }

    public String getTheaterModeValue() {
        return this.getTaskerValue(R.string.key_secure_settings_theater_mode);
    }

    public String getTheaterModeName() {
        return this.getEntryFromListValue(R.array.secure_settings_toggle_value, R.array.secure_settings_toggle, this.getTheaterModeValue());
    }

    public void setTheaterModeValue(String secure_settings_theater_mode) {
        this.setTaskerValue(R.string.key_secure_settings_theater_mode, secure_settings_theater_mode);
    }

    public void setSettingType(String secure_settings_setting_type) {
        this.setTaskerValue(R.string.key_secure_settings_type, secure_settings_setting_type);
    }

    @Override
    protected int getLayoutResource() {
        return 0;
    }

    @Override
    protected void addKeysToList() {
        super.addKeysToList();
        this.addStringKey(R.string.key_secure_settings_custom_type);
        this.addStringKey(R.string.key_secure_settings_custom_setting);
        this.addStringKey(R.string.key_secure_settings_type);
        this.addStringKey(R.string.key_secure_settings_var1);
        this.addStringKey(R.string.key_secure_settings_theater_mode);
        this.addStringKey(R.string.key_secure_settings_always_on_screen);
        this.addStringKey(R.string.key_secure_settings_always_on_screen);
        this.addStringKey(R.string.key_secure_settings_airplane_mode);
        this.addBooleanKey(R.string.key_secure_settings_enable_airplane_mode);
        this.addStringKey(R.string.key_monitor_prefix);
    }

    @Override
    protected IxvoNexSecureSettings createMessageObject() {
        return new IxvoNexSecureSettings();
    }

    public Boolean isCustomSettingEnabled() {
        // Reads the boolean stored under the enable-airplane-mode key, with false as the fallback.
        // Every check of the custom flag in this class goes through this method.
        return this.getTaskerValue(R.string.key_secure_settings_enable_airplane_mode, false);
    }

    @Override
    protected void appendToStringBlurb(StringBuilder sb) {
        this.appendIfNotNull(sb, this.getString(R.string.setting_theater_mode), this.getTheaterModeName());
        this.appendIfNotNull(sb, this.getString(R.string.setting_airplane_mode), this.getAirplaneModeName());
        this.appendIfNotNull(sb, this.getString(R.string.setting_always_on_screen), this.getAlwaysOnScreenName());
        this.appendIfNotNull(sb, this.getString(R.string.secure_settings_custom_type), this.getCustomSettingTypeName());
        this.appendIfNotNull(sb, this.getString(R.string.secure_settings_custom_setting), this.getCustomSettingName());
        this.appendIfNotNull(sb, this.getString(R.string.secure_settings_type), this.getSettingTypeName());
        this.appendIfNotNull(sb, this.getString(R.string.secure_settings_custom_value), this.getCustomValue());
        this.appendIfNotNull(sb, this.getString(R.string.secure_settings_enable_custom), this.isCustomSettingEnabled());
        this.addBooleanKey(R.string.key_secure_settings_enable_airplane_mode);
        this.appendIfNotNull(sb, this.getString(R.string.monitor_prefix), this.getMonitorPrefix());
        super.appendToStringBlurb(sb);
    }

    private SecureSetting createSecureSetting(String name, SecureSetting.CustomSettingType type, String id, String value) {
        // Every built-in toggle is a Toggle setting. Its optional id is the key fillFromObject
        // uses to find it again, so the id strings in both places must match.
        return (new SecureSetting(SettingsChanger.SettingType.Toggle, name, type, value, false)).setOptionalId(id);
    }

    private SecureSetting createGlobalToggle(String name, String id, String value) {
        return this.createSecureSetting(name, SecureSetting.CustomSettingType.Global, id, value);
    }

    private SecureSetting createSecureToggle(String name, String id, String value) {
        return this.createSecureSetting(name, SecureSetting.CustomSettingType.Secure, id, value);
    }

    public SettingsChanger.SettingType getSettingType() {
        // Converts the stored id into a SettingsChanger.SettingType through Util.parseEnum, then
        // casts the Object result.
        Object settingType = Util.parseEnum(this.getSettingTypeId(), SettingsChanger.SettingType.class);
        return (SettingsChanger.SettingType)settingType;
    }

    public SecureSetting.CustomSettingType getCustomSettingType() {
        Object customSettingType = Util.parseEnum(this.getCustomSettingTypeId(), SecureSetting.CustomSettingType.class);
        return (SecureSetting.CustomSettingType)customSettingType;
    }

    public SecureSetting getCustomSetting() {
        // Built once from the current fields and then reused. The id "SETTING_ID_CUSTOM" must
        // match the lookup in fillFromObject.
        if(this.customSetting == null) {
            this.customSetting = new SecureSetting(this.getSettingType(), this.getCustomSettingName(), this.getCustomSettingType(), this.getCustomValue(), false);
            this.customSetting.setOptionalId("SETTING_ID_CUSTOM");
        }

        return this.customSetting;
    }

    public String getMonitorPrefix() {
        return this.getTaskerValue(R.string.key_monitor_prefix);
    }

    public void setMonitorPrefix(String prefix) {
        this.setTaskerValue(R.string.key_monitor_prefix, prefix);
    }

    public SecureSetting getAirplaneModeSetting() {
        // Airplane mode and theater mode are Global toggles, while always-on screen, built below,
        // is a Secure toggle. A new SecureSetting is created on each call.
        return this.createGlobalToggle("airplane_mode_on", "SETTING_ID_AIRPLANE_MODE", this.getAirplaneMode());
    }

    public SecureSetting getTheaterModeSetting() {
        return this.createGlobalToggle("theater_mode_on", "SETTING_ID_THEATER_MODE", this.getTheaterModeValue());
    }

    public SecureSetting getAlwaysOnScreenSetting() {
        return this.createSecureToggle("doze_enabled", "SETTING_ID_ALWAYS_ON_SCREEN", this.getAlwaysOnScreen());
    }

    public void loadFromSetting(SecureSetting setting) {
        // The cache is assigned before the null check. A null setting therefore clears the cache
        // and leaves the fields as they were, so the next getCustomSetting rebuilds from those
        // fields.
        this.customSetting = setting;
        if(setting != null) {
            // Enums are stored as strings so that getSettingType and getCustomSettingType can
            // parse them back later.
            this.setSettingType(Util.enumToString(setting.getSettingType(), SettingsChanger.SettingType.class));
            this.setCustomSettingName(setting.getName());
            this.setCustomSettingType(Util.enumToString(setting.getCustomSettingType(), SecureSetting.CustomSettingType.class));
            this.setCustomValue(setting.getValue());
        }
    }

    @Override
    protected void onFireResult(ActionFireResult afr) {
        super.onFireResult(afr);
        if(this.isCustomSettingEnabled().booleanValue()) {
            SecureSetting setting = this.getCustomSetting();
            // Maps the custom type to the plugin SettingType by constant name. Enum.valueOf throws
            // IllegalArgumentException if SettingType has no constant with that name.
            SettingType type = SettingType.valueOf(setting.getCustomSettingType().name());
            // Only the setting name is sent, with a null value, because this is a read request.
            SettingWithType settingPlugin = new SettingWithType(type, new Setting(setting.getName(), null));
            SettingWithType settingPluginResponse = RequestSettings.getSettingSync(this.context, settingPlugin);
            // A null response leaves syncedSetting holding whatever an earlier fire stored.
            if(settingPluginResponse != null) {
                this.syncedSetting = new SettingValueOutput(settingPluginResponse.getSetting().getValue());
            }
        }

    }

    @Override
    public void fillFromObject(IxvoNexSecureSettings settings) {
        super.fillFromObject(settings);
        SecureSettings secureSettings = settings.getSecureSettings();
        // The custom setting is always handed to loadFromSetting, so a message without
        // "SETTING_ID_CUSTOM" resets the cached custom setting.
        this.loadFromSetting(secureSettings.get("SETTING_ID_CUSTOM"));
        // The one local variable is reused for all three toggle lookups. A toggle missing from the
        // message keeps its current field value.
        SecureSetting airplaneModeSetting = secureSettings.get("SETTING_ID_THEATER_MODE");
        if(airplaneModeSetting != null) {
            this.setTheaterModeValue(airplaneModeSetting.getValue());
        }

        airplaneModeSetting = secureSettings.get("SETTING_ID_AIRPLANE_MODE");
        if(airplaneModeSetting != null) {
            this.setAirplaneMode(airplaneModeSetting.getValue());
        }

        airplaneModeSetting = secureSettings.get("SETTING_ID_ALWAYS_ON_SCREEN");
        if(airplaneModeSetting != null) {
            this.setAlwaysOnScreen(airplaneModeSetting.getValue());
        }

        // The monitor prefix is overwritten unconditionally, including with null.
        this.setMonitorPrefix(settings.getMonitorPrefix());
    }

    // True when the value is empty or "0"
    private boolean isSettingOn(SecureSetting setting) {
        String value = setting.getValue();
        // The isEmpty check comes first, so equals is never called on a null value.
        return Util.isEmpty(value)?true:value.equals("0");
    }

    @Override
    protected boolean canSend() {
        // Returns false only when the custom flag is on, all three toggles are empty or "0", and
        // the monitor prefix is empty. For example, with the flag on, theater at "0", always-on at
        // "", airplane at "0" and an empty prefix, nothing is sent. Any toggle at "1" makes this
        // return true.
        return !(this.isCustomSettingEnabled().booleanValue() && this.isSettingOn(this.getTheaterModeSetting()) && this.isSettingOn(this.getAlwaysOnScreenSetting()) && this.isSettingOn(this.getAirplaneModeSetting()) && Util.isEmpty(this.getMonitorPrefix()));
    }

    @Override
    public void fillLocalVarsAndValues(HashMap vars) {
        super.fillLocalVarsAndValues(vars);
        // Adds the variables built from syncedSetting under the "aw" prefix on top of those from
        // the base class.
        vars.putAll(getLocalVarAndValues(this.context, "aw", this.syncedSetting));
    }

    @Override
    public boolean shouldSendRx() {
        return true;
    }

    @Override
    protected void copyToObject(IxvoNexSecureSettings settings) {
        super.copyToObject(settings);
        // The custom setting is added unless the custom flag is on and the monitor prefix is
        // empty. getCustomSetting may return an instance cached from earlier field values.
        if(!this.isCustomSettingEnabled().booleanValue() || Util.isNotEmpty(this.getMonitorPrefix())) {
            settings.addSecureSetting(this.getCustomSetting());
        }

        // The three built-in toggles are always added, each rebuilt from its current field value.
        settings.addSecureSetting(this.getTheaterModeSetting());
        settings.addSecureSetting(this.getAlwaysOnScreenSetting());
        settings.addSecureSetting(this.getAirplaneModeSetting());
        settings.setMonitorPrefix(this.getMonitorPrefix());
    }

    public IntentSecureSettings(Context Context) {
        super(Context);
    }

    public IntentSecureSettings(Context Context, Intent intent) {
        super(Context, intent);
    }
}
