/*
 * Watches one secure setting and turns each content change into the setting's current value as a
 * String. The URI comes from SettingsMonitorUtil.getSettingUri. The boolean change events from the
 * base subject are mapped by reading the value through the SettingType getter, and a null read
 * becomes "".
 */
package com.fenvolia.ixvonex.securesettings;

import android.net.Uri;

import com.fenvolia.common.SettingType;
import com.fenvolia.settingschanger.base.SecureSetting;

import kotlin.jvm.functions.Function1;

import io.reactivex.rxjava3.core.Observable;

public final class SecureSettingObserver extends SettingsObserver {
    private final SecureSetting setting;
    private final Observable settingChanges;

    public SecureSettingObserver(SecureSetting secureSetting) {
        super();
        this.setting = secureSetting;
        Observable changes = getChanges();
        // Each change notification is mapped to the setting's current value
        Function1<Boolean, String> readValue = it -> {
            // The SettingType constant is found by the name of the setting's custom type, so both
            // enums must share constant names or valueOf throws.
            Function1 getter = SettingType.valueOf(setting.getCustomSettingType().name()).getGetter();
            String name = setting.getName();
            Object value = getter.invoke(name);
            if (value == null) {
                // A missing value is sent as an empty string rather than null.
                return "";
            }
            return (String) value;
        };
        // The mapped stream is built once here; since the source is a PublishSubject, changes
        // before a subscriber attaches are not replayed.
        this.settingChanges = changes.map(change -> readValue.invoke((Boolean) change));
    }

    @Override
    public Uri getUri() {
        Uri settingUri = SettingsMonitorUtil.getSettingUri(this.setting);
        if (settingUri == null) {
            // Thrown when the setting has no known type; register() calls getUri, so registration
            // fails for such settings.
            throw new RuntimeException("Invalid Setting URL");
        }
        return settingUri;
    }

    public final Observable getSettingChanges() {
        return this.settingChanges;
    }
}
