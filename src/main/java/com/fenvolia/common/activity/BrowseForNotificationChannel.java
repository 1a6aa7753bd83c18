/*
 * Picks a notification channel through DialogRx.chooseNotificationChannel. convert keeps only the
 * channel's id, so the result identifies the channel rather than its display name.
 */
package com.fenvolia.common.activity;

import android.preference.EditTextPreference;

import com.fenvolia.common.tasker.PreferenceActivitySingle;

import android.app.NotificationChannel;

import com.fenvolia.common.PrefKeys;
import com.fenvolia.reactive.rx.util.DialogRx;

import io.reactivex.rxjava3.core.Single;

public class BrowseForNotificationChannel extends BrowseForRx<NotificationChannel> {

    @Override
    public Single createObservable() {
        return DialogRx.chooseNotificationChannel(this.activity);
    }

    @Override
    public String convert(NotificationChannel item) {
        // getId returns the id the channel was created with, not the name shown to users.
        return item.getId();
    }

    @Override
    public String getMessage() {
        return this.activity.getString(PrefKeys.notificationChannelMessage);
    }

    @Override
    public String getTitle() {
        return this.activity.getString(PrefKeys.notificationChannelTitle);
    }

    protected BrowseForNotificationChannel() {
        super(null, 0, null);
    }

    public BrowseForNotificationChannel(PreferenceActivitySingle<?> activity, int requestCode, EditTextPreference preference) {
        super(activity, requestCode, preference);
    }
}
