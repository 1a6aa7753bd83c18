/*
 * ContentObserver base that republishes each change callback as a Boolean on a PublishSubject,
 * which subclasses expose as their own streams. Subclasses supply the URI. register and unregister
 * use the application content resolver, and unregister also completes the stream.
 */
package com.fenvolia.ixvonex.securesettings;

import io.reactivex.rxjava3.subjects.PublishSubject;

import android.database.ContentObserver;
import android.net.Uri;
import android.util.Log;

import com.fenvolia.common.PreferenceUtilKt;

public abstract class SettingsObserver extends ContentObserver {
    private final PublishSubject changes;

    public SettingsObserver() {
        // Callbacks run on the SettingsMonitor handler thread instead of the main thread.
        super(SettingsMonitorUtil.getLogger().getHandler());
        PublishSubject subjectCreate = PublishSubject.create();
        this.changes = subjectCreate;
    }

    public abstract Uri getUri();

    protected final PublishSubject getChanges() {
        return this.changes;
    }

    public final void register() {
        Uri uri = getUri();
        // notifyForDescendants is false, so only changes to this exact URI are reported.
        PreferenceUtilKt.getAppContext().getContentResolver().registerContentObserver(uri, false, this);
        Log.d("SettingsMonitor", "Registered listener for " + uri);
    }

    public void unregister() {
        PreferenceUtilKt.getAppContext().getContentResolver().unregisterContentObserver(this);
        // Completing the subject ends every subscriber's stream; later onChange calls emit
        // nothing, so an unregistered observer can't simply be registered again.
        this.changes.onComplete();
        Log.d("SettingsMonitor", "Unregistered listener for " + getUri());
    }

    @Override // android.database.ContentObserver
    public boolean deliverSelfNotifications() {
        // Returning true lets changes made through this same observer also be delivered.
        return true;
    }

    @Override // android.database.ContentObserver
    public void onChange(boolean selfChange) {
        // Emits the selfChange flag; SecureSettingObserver ignores it and reads the current value
        // instead.
        this.changes.onNext(Boolean.valueOf(selfChange));
    }
}
