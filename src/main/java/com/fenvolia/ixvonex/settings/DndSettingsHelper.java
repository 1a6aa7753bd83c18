/*
 * Turns the Do Not Disturb action of a settings object into a DndRequest posted on the default
 * EventBus, rather than changing the interruption filter here. Enable posts true, Disable posts
 * false, and Toggle chooses by whether the current interruption filter is none.
 */
package com.fenvolia.ixvonex.settings;

import android.app.NotificationManager;

import com.fenvolia.ixvonex.notificationlistener.ServiceNotificationListener;
import com.fenvolia.common.PreferenceUtilKt;

import org.greenrobot.eventbus.EventBus;

public abstract class DndSettingsHelper {
    public static final void applyDndSetting(IxvoNexSettingsWear settings) {
        IxvoNexSettings.SettingAction dnd = settings.getDnd();
        // Null and DontChange post nothing at all.
        if (dnd != null && dnd != IxvoNexSettings.SettingAction.DontChange) {
            NotificationManager notificationManager = PreferenceUtilKt.getNotificationManager(PreferenceUtilKt.getAppContext());
            // A missing NotificationManager counts as DND being off, so Toggle then requests
            // enabling.
            IxvoNexSettingsWear.handleSettingAction(dnd,
                notificationManager != null && notificationManager.getCurrentInterruptionFilter() == NotificationManager.INTERRUPTION_FILTER_NONE,
                    () -> {
                        postInterruptionFilter(true);
                    }, () -> {
                        postInterruptionFilter(false);
                    });
        }
    }

    private static final void postInterruptionFilter(boolean enable) {
        EventBus.getDefault().post(new ServiceNotificationListener.DndRequest(enable));
    }
}
