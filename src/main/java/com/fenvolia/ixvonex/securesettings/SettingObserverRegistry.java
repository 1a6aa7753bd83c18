/*
 * Keeps one process-wide observer per setting, keyed by SettingsMonitorUtil.getKey, in a lazily
 * created HashMap. addSettingObserver locks the map and ignores keys already present. For a new
 * key it creates a SecureSettingObserver, registers it, subscribes to its value stream and stores
 * it. Each new value is then sent as a "<prefix>=:=<value>" command. removeAll unregisters every
 * observer and empties the map; SettingsMonitorUtil.loadMonitors calls it before adding observers
 * again.
 */
package com.fenvolia.ixvonex.securesettings;

import ixvonex.app.IxvoNexHelper;

import app.rx.RxUtilsKt;

import com.fenvolia.common.PreferenceUtilKt;
import com.fenvolia.settingschanger.base.SecureSetting;

import java.util.HashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import io.reactivex.rxjava3.core.Observable;

public abstract class SettingObserverRegistry {

    public static final Companion companion = new Companion();

    /**
     * The map is created on first getValue, so it exists only once some registry method runs.
     */
    private static final Lazy observers = LazyKt.lazy(() -> createObserverMap());

    private static final HashMap createObserverMap() {
        return new HashMap<>();
    }

    public static final class Companion {
        private Companion() {
        }

        private final HashMap<String, SecureSettingObserver> getObserverMap() {
            return (HashMap) SettingObserverRegistry.getObservers().getValue();
        }

        public final boolean addSettingObserver(final SecureSetting setting, final String prefix, final boolean hapticFeedback, final boolean showSentConfirmation) {
            // Both add and remove lock on the map object itself, so they never interleave.
            synchronized (getObserverMap()) {
                String key = SettingsMonitorUtil.getKey(setting);
                // An existing key wins: a second add for the same type and name keeps the first
                // prefix and flags and still returns true.
                if (SettingObserverRegistry.companion.getObserverMap().get(key) != null) {
                    return true;
                }
                Map<String, SecureSettingObserver> observerMap = SettingObserverRegistry.companion.getObserverMap();
                SecureSettingObserver secureSettingObserver = new SecureSettingObserver(setting);
                secureSettingObserver.register();
                Observable settingChanges = secureSettingObserver.getSettingChanges();
                // The subscription is made after registration and before the map entry is stored,
                // all inside the lock.
                RxUtilsKt.subscribeWithErrorHandler(settingChanges, newValue -> notifySettingChange(prefix, showSentConfirmation, hapticFeedback, (String) newValue));
                observerMap.put(key, secureSettingObserver);
                return true;
            }
        }

        // Sends "<prefix>=:=<value>" as a command whenever the monitored setting changes
        private static final Unit notifySettingChange(String prefix, boolean showSentConfirmation, boolean hapticFeedback, String newValue) {
            IxvoNexHelper.sendCommand(PreferenceUtilKt.getAppContext(), prefix + "=:=" + newValue, showSentConfirmation, hapticFeedback, false);
            return Unit.INSTANCE;
        }

        public final void removeAll() {
            synchronized (getObserverMap()) {
                // Iterates over a list copy of the entries, then clears the map afterwards rather
                // than removing entries during iteration.
                for (Object entry : kotlin.collections.MapsKt.toList(SettingObserverRegistry.companion.getObserverMap())) {
                    ((SecureSettingObserver) ((kotlin.Pair) entry).getSecond()).unregister();
                }
                SettingObserverRegistry.companion.getObserverMap().clear();
            }
        }
    }

    public static final Lazy getObservers() {
        return observers;
    }
}
