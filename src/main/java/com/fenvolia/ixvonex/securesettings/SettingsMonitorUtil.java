/*
 * Helpers behind setting monitoring. reloadMonitors passes loadMonitors to RxUtilsKt.fromGetter.
 * loadMonitors clears the observer registry, then reads every "securesettings" record. For each
 * object that has a monitor prefix, it adds an observer per setting with that object's haptic and
 * confirmation flags. getKey builds the registry key from the setting's type and name.
 * getSettingUri maps the type to the matching android.provider.Settings table URI. The logger's
 * handler thread is where SettingsObserver receives its change callbacks.
 */
package com.fenvolia.ixvonex.securesettings;

import android.net.Uri;
import android.provider.Settings;

import app.rx.RxUtilsKt;

import com.fenvolia.ixvonex.message.MessageContainerObject;
import com.fenvolia.common.LazyHandlers;
import com.fenvolia.common.NamedHandlerThreadHolder;
import com.fenvolia.common.PreferenceUtilKt;
import com.fenvolia.settingschanger.base.SecureSetting;

import app.messageobject.MessageObjectDatabase;
import app.messageobject.MessageObjectRecord;

import java.util.ArrayList;

import kotlin.Unit;

public abstract class SettingsMonitorUtil {
    /**
     * Named handler thread holder; SettingsObserver passes its handler to ContentObserver, so
     * change callbacks arrive there.
     */
    private static final NamedHandlerThreadHolder logger = LazyHandlers.create("SettingsMonitor");

    public static final void reloadMonitors() {
        RxUtilsKt.fromGetter(() -> loadMonitors());
    }

    public static final String getKey(SecureSetting setting) {
        return buildKey(setting);
    }

    private static final String buildKey(SecureSetting secureSetting) {
        // A Secure setting named "foo" gives "Secure:foo", so same-named settings of different
        // types stay distinct.
        return secureSetting.getCustomSettingType().name() + ":" + secureSetting.getName();
    }

    public static final NamedHandlerThreadHolder getLogger() {
        return logger;
    }

    public static final Uri getSettingUri(SecureSetting setting) {
        SecureSetting.CustomSettingType customSettingType = setting.getCustomSettingType();
        // A null type yields no URI; SecureSettingObserver.getUri turns that into an exception.
        if (customSettingType == null) {
            return null;
        }
        switch (customSettingType) {
            case System:
                return Settings.System.getUriFor(setting.getName());
            case Global:
                return Settings.Global.getUriFor(setting.getName());
            case Secure:
                return Settings.Secure.getUriFor(setting.getName());
            default:
                return null;
        }
    }

    private static final Unit loadMonitors() {
        // Clearing first drops observers for records that no longer exist or no longer have a
        // prefix.
        SettingObserverRegistry.companion.removeAll();
        Iterable<MessageObjectRecord> records = MessageObjectDatabase.getInstance(PreferenceUtilKt.getAppContext()).findByType("securesettings");
        ArrayList<IxvoNexSecureSettings> arrayList = new ArrayList<>();
        for (MessageObjectRecord record : records) {
            MessageContainerObject object = record.getObject();
            // Records of the type that don't hold IxvoNexSecureSettings are skipped.
            IxvoNexSecureSettings ixvoNexSecureSettings =  (object instanceof IxvoNexSecureSettings) ?(IxvoNexSecureSettings) object : null;
            if (ixvoNexSecureSettings != null) {
                arrayList.add(ixvoNexSecureSettings);
            }
        }
        for (IxvoNexSecureSettings ixvoNexSecureSettings : arrayList) {
            String monitorPrefix = ixvoNexSecureSettings.getMonitorPrefix();
            // Only null is skipped; an empty prefix still registers observers.
            if (monitorPrefix == null) {
                continue;
            }
            Iterable<SecureSetting> secureSettings = ixvoNexSecureSettings.getSecureSettings();
            for (SecureSetting secureSetting : secureSettings) {
                SettingObserverRegistry.Companion companion = SettingObserverRegistry.companion;
                // If two records list the same setting, the first one processed keeps its prefix
                // and flags, because the registry ignores later adds for that key.
                companion.addSettingObserver(secureSetting, monitorPrefix, ixvoNexSecureSettings.isHapticFeedback(), ixvoNexSecureSettings.isShowSentConfirmation());
            }
        }
        return Unit.INSTANCE;
    }
}
