/*
 * Base configuration screen for a background service plugin. A start checkbox controls whether the
 * persistent-notification, notification title, text and icon, and LED preferences can be edited.
 * onCreate looks these up, wires their listeners and applies the start state once; turning the
 * service off resets each of those preferences and disables it. Picking the notification icon
 * opens an image chooser. onActivityResult then copies the chosen image into an internal file
 * named by the subclass, logs copy failures through insertLogSystem and stores the returned path
 * in the icon preference. Subclasses supply the service name, the file name and the log sink.
 */
package com.fenvolia.common.tasker;

import callbacks.ValueCallback;

import app.dialogs.MessageDialogs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;

import com.fenvolia.common.LayoutIds;
import com.fenvolia.common.Strings;
import com.fenvolia.common.billing.PreferenceActivitySingleInAppFullVersion;
import com.fenvolia.common.UriFileHelper;

import java.io.IOException;
import java.util.ArrayList;

public abstract class ActivityConfigBackgroundServiceBase<TIntent extends IntentBackgroundServiceBase> extends PreferenceActivitySingleInAppFullVersion {
    /**
     * Looked up in onCreate by key; when it is absent, none of the listeners below are wired and
     * the start state is not applied.
     */
    CheckBoxPreference startPref;
    CheckBoxPreference persistentnotificationPref;
    EditTextPreference notificationtitlePref;
    EditTextPreference notificationtextPref;
    EditTextPreference notificationiconPref;
    ListPreference ledcolorPref;
    EditTextPreference ledonPref;
    EditTextPreference ledoffPref;
    /**
     * The base accepts every result; the untyped override below casts to TIntent and forwards
     * here.
     */
    protected boolean isResultValid(TIntent taskerIntent) {
        return true;
    }

    @Override
    protected boolean isResultValid(IntentTaskerPlugin taskerIntent) {
        return isResultValid((TIntent) taskerIntent);
    }

    @Override
    protected boolean shouldFinishWithTaskerIntentAfterAds() {
        return false;
    }

    @Override
    protected boolean shouldCloseAfterAds() {
        return false;
    }

    /**
     * When disabling, each preference's key is first passed to doForPref, with the reset action
     * from getDoDependingOnPrefTypeForReset and the current plugin intent, and the preference is
     * then disabled. Enabling only turns the preferences back on.
     */
    protected void enableStartOptions(boolean enabled) {
        ArrayList<Preference> prefs = getStartPrefs();
        for (Preference pref : prefs) {
            if (!enabled)
                doForPref(getDoDependingOnPrefTypeForReset(), (TIntent) getTaskerIntent(), pref.getKey());
            pref.setEnabled(enabled);
        }
    }

    /**
     * Name under which a picked icon image is copied to internal storage.
     */
    protected abstract String getIconTempFileName();

    @Override
    protected int getLayoutId() {
        return LayoutIds.configBackgroundService;
    }

    protected abstract String getServiceName();

    /**
     * The start checkbox itself is not in this list, so enableStartOptions never disables it.
     */
    protected ArrayList<Preference> getStartPrefs() {
        ArrayList<Preference> prefs = new ArrayList<Preference>();
        prefs.add(persistentnotificationPref);
        prefs.add(notificationtitlePref);
        prefs.add(notificationtextPref);
        prefs.add(notificationiconPref);
        prefs.add(ledcolorPref);
        prefs.add(ledonPref);
        prefs.add(ledoffPref);
        return prefs;
    }

    /**
     * Receives the message of an IOException raised while copying a picked icon.
     */
    protected abstract void insertLogSystem(String log);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A null result Intent skips all handling, including the request-code check.
        if (intent != null) {
            Uri uri = intent.getData();
            if (requestCode == PICK_FILE_REQ_PICTURE) {
                // A null path from the copy leads to the error dialog below; the IOException
                // callback only logs the message.
                final String file = UriFileHelper.copyUriToInternalFile(this.context, uri,
                        getIconTempFileName(), new ValueCallback<IOException>() {
                            @Override
                            public void run(IOException ex) {
                                insertLogSystem(ex.getMessage());
                            }
                        });

                if (file != null) {
                    // The icon text is set only after the user dismisses the success message. At
                    // that point the icon preference's edit dialog is also passed to
                    // Util.dismissDialog.
                    MessageDialogs.showMessageWithCallback(this.context, "Success", "Copied image to local directory to easily reuse it", new Runnable() {
                        @Override
                        public void run() {
                            if (notificationiconPref != null) {
                                notificationiconPref.setText(file);
                                com.fenvolia.common.Util.dismissDialog(notificationiconPref.getDialog());
                            }
                        }
                    });
                } else {
                    MessageDialogs.showMessage(this.context, "Error", "Couldn't open file.");
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startPref = (CheckBoxPreference) findPreference(getString(Strings.startKey));
        persistentnotificationPref = (CheckBoxPreference) findPreference(getString(Strings.persistentNotificationKey));
        notificationtitlePref = (EditTextPreference) findPreference(getString(Strings.notificationTitleKey));
        notificationtextPref = (EditTextPreference) findPreference(getString(Strings.notificationTextKey));
        notificationiconPref = (EditTextPreference) findPreference(getString(Strings.notificationIconKey));
        ledcolorPref = (ListPreference) findPreference(getString(Strings.ledColorKey));
        ledonPref = (EditTextPreference) findPreference(getString(Strings.ledOnKey));
        ledoffPref = (EditTextPreference) findPreference(getString(Strings.ledOffKey));
        if (startPref != null) {
            startPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference pref, Object newValue) {
                    // Enabling follows the new value rather than startPref.isChecked(), which
                    // still holds the old state during this callback.
                    Boolean isOn = (Boolean) newValue;
                    enableStartOptions(isOn);
                    return true;
                }
            });
            startPref.setTitle(getServiceName() + " Service");
            // This listener and the three after it accept every new value without further action.
            persistentnotificationPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    Boolean isOn = (Boolean) newValue;
                    return true;
                }
            });
            notificationtitlePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    String text = (String) newValue;
                    return true;
                }
            });
            notificationtextPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    String text = (String) newValue;
                    return true;
                }
            });
            notificationiconPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    String text = (String) newValue;
                    return true;
                }
            });
            persistentnotificationPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    return true;
                }
            });
            notificationtitlePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    return true;
                }
            });
            notificationtextPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    return true;
                }
            });
            // The chooser is limited to image MIME types. Its request code equals
            // PICK_FILE_REQ_PICTURE, so onActivityResult handles the reply.
            notificationiconPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(intent, 14111);
                    return true;
                }
            });
            // Applies the saved start state at once; when the service is off, this resets and
            // disables the options.
            enableStartOptions(startPref.isChecked());
        }
    }
    /**
     * Must stay equal to the literal passed to startActivityForResult in the icon click listener,
     * or picked images are ignored.
     */
    private static final int PICK_FILE_REQ_PICTURE = 14111;
}
