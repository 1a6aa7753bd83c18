/*
 * Takes snapshots of the device's system, global and secure settings as lists of SecureSetting,
 * and compares two snapshots. The static get runs on the IO scheduler from BackgroundExecutor and
 * waits on each store reader in turn: system first, then global and secure appended to the system
 * list. Global and secure names come from the String constants that reflection finds on the
 * platform settings classes. System names come from the set in Settings.System.PUBLIC_SETTINGS.
 * getDifferences pairs entries by name and store and returns one SettingDifference per changed
 * value.
 */
package com.fenvolia.settingschanger.base;

import android.content.ContentResolver;
import android.provider.Settings;
import android.util.ArraySet;

import androidx.annotation.Keep;

import app.rx.BackgroundExecutor;
import io.reactivex.rxjava3.core.Single;

import com.fenvolia.common.BaseApplication;
import com.fenvolia.common.Util;

import java.lang.reflect.Field;
import java.util.ArrayList;

import io.reactivex.rxjava3.functions.Function;

import callbacks.SettingReader;

import changers.SettingDifference;

@Keep
public class SecureSettings extends ArrayList<SecureSetting> {
    /**
     * Emits one SecureSettings holding system entries first, then global, then secure. blockingGet
     * is used inside map, which already runs on the background scheduler. Since getByName returns
     * the first match, a name present in both system and global resolves to the system entry.
     */
    public static Single get() {
        return BackgroundExecutor.ioSingle().map(input -> {
            SecureSettings differencesAtEvent = (SecureSettings) getSystem().blockingGet();
            differencesAtEvent.addAll((SecureSettings) getGlobal().blockingGet());
            differencesAtEvent.addAll((SecureSettings) getSecure().blockingGet());
            return differencesAtEvent;
        });
    }

    /**
     * Entries whose own id is empty are skipped. The first exact match wins, and
     * null comes back when nothing matches.
     */
    public SecureSetting get(String optionalId) {
        if (Util.isEmpty(optionalId))
            return null;

        for (SecureSetting secureSetting : this) {
            String secureSettingOptionalId = secureSetting.getOptionalId();
            if (Util.isEmpty(secureSettingOptionalId))
                continue;

            if (secureSettingOptionalId.equals(optionalId))
                return secureSetting;
        }

        return null;
    }

    /**
     * Reads each value with the given reader and the app's ContentResolver. Each entry gets type
     * String, read false and the given store. Any exception for one field, for example
     * field.get(null) on an instance field or a field it may not read, skips only that field.
     */
    private static Single getGeneric(final SecureSetting.CustomSettingType customSettingType, final Class<?> settingsClass, final SettingReader<ContentResolver, String, String> reader) {
        return BackgroundExecutor.ioSingle().map(input -> {
            SecureSettings settingsToAdd = new SecureSettings();
            ContentResolver contentResolver = BaseApplication.getInstance().getContentResolver();
            Field[] declaredFields = settingsClass.getDeclaredFields();
            // Every static String constant of the settings class is treated as a setting name
            for (Field field : declaredFields) {
                try {
                    Object object = field.get(null);
                    if (!(object instanceof String)) continue;
                    String name = (String) object;
                    // An unset setting can give null here; the entry is still added with a null
                    // value.
                    String value = reader.read(contentResolver, name);
                    SecureSetting secureSetting = new SecureSetting(SettingsChanger.SettingType.String, name, customSettingType, value, false);
                    settingsToAdd.add(secureSetting);
                } catch (Throwable ignored) {
                }
            }
            return settingsToAdd;
        });
    }

    private static Single getGlobal() {
        return getGeneric(SecureSetting.CustomSettingType.Global, Settings.Global.class, new SettingReader<ContentResolver, String, String>() {
            @Override
            public String read(ContentResolver contentResolver, String name) {
                return Settings.Global.getString(contentResolver, name);
            }
        });
    }

    private static Single getSecure() {
        return getGeneric(SecureSetting.CustomSettingType.Secure, Settings.Secure.class, new SettingReader<ContentResolver, String, String>() {
            @Override
            public String read(ContentResolver contentResolver, String name) {
                return Settings.Secure.getString(contentResolver, name);
            }
        });
    }

    /**
     * A missing PUBLIC_SETTINGS field only prints the stack trace and yields an empty list. A
     * failure for one name skips that name. Other reflection errors, such as a failed cast, end
     * the Single with an error.
     */
    private static Single getSystem() {
        return BackgroundExecutor.ioSingle().map(new Function() {
            @Override
            public SecureSettings apply(Object input) throws IllegalAccessException {
                SecureSettings secureSettings = new SecureSettings();
                try {
                    ContentResolver contentResolver = BaseApplication.getInstance().getContentResolver();
                    // The public system setting names are only exposed through a hidden field
                    Field field = Settings.System.class.getField("PUBLIC_SETTINGS");
                    // The field is static, so get(null) reads its value directly.
                    ArraySet stringSet = (ArraySet) field.get(null);

                    for (Object s : stringSet) {
                        try {
                            String value = Settings.System.getString(contentResolver, (String) s);
                            SecureSetting setting = new SecureSetting(SettingsChanger.SettingType.String, (String) s, SecureSetting.CustomSettingType.System, value, false);
                            secureSettings.add(setting);
                        } catch (Throwable ignored) {
                        }
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
                return secureSettings;
            }
        });
    }

    /**
     * Returns the first entry with exactly this name, whatever its store. Returns null for a name
     * that is empty or not present.
     */
    public SecureSetting getByName(String name) {
        if (Util.isEmpty(name))
            return null;

        for (SecureSetting setting : this) {
            if (name.equals(setting.getName())) {
                return setting;
            }
        }
        return null;
    }

    /**
     * This list is the state after and the argument is the state before. Each after entry is
     * paired with the first before entry of the same name and skipped if there is none or if the
     * stores differ. Values that are equal, or both null, are skipped too. Example: before "1" and
     * after "0" gives a difference, and before "1" and after null also does. Names found only in
     * the before list are never reported. If a name exists in both system and global, the before
     * lookup finds only one of them, so the after entry from the other store is skipped.
     */
    public Single getDifferences(final SecureSettings settingsAtEvent) {
        return BackgroundExecutor.ioSingle().map(input -> {
            SecureSettingChanges allDifferences = new SecureSettingChanges();
            for (SecureSetting settingAfter : this) {
                final SecureSetting settingBefore = settingsAtEvent.getByName(settingAfter.getName());
                if (settingBefore == null) continue;
                SecureSetting.CustomSettingType type = settingBefore.getCustomSettingType();
                if (settingAfter.getCustomSettingType() != type) continue;
                String secureValue = settingBefore.getValue();
                String currentValue = settingAfter.getValue();
                if ((secureValue == null && currentValue == null) || (secureValue != null && secureValue.equals(currentValue))) {
                    continue;
                }
                SettingDifference settingDifference = new SettingDifference(settingBefore, settingAfter);
                allDifferences.add(settingDifference);
            }
            return allDifferences;
        });
    }
}
