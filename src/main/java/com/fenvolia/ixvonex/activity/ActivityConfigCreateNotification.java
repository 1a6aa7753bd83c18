/*
 * Configures a notification built from an ordered list of embedded screens, each shown as one
 * Preference row in the screens category. onCreate finds the preference widgets and wires the
 * add-screen row to a ScreenPicker that offers only screen types whose metadata allows embedding
 * in notifications. It then rebuilds one entry per screen JSON in the incoming intent.
 * Sub-activity results with request codes below 100 are treated as screen ids and passed to
 * updateScreen, which adds or refreshes the matching entry. On exit each entry's stored intent is
 * turned into a message object in list order and added to the notification;
 * ScreenOptionsClickListener and its runnables edit or remove entries in the same list.
 */
package com.fenvolia.ixvonex.activity;

import helpers.AppHelper;
import helpers.ScreenPicker;

import functions.Func;

import readers.ResultIntentReader;

import android.content.Intent;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;

import androidx.annotation.Keep;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.intent.IntentCreateNotification;
import com.fenvolia.ixvonex.intent.IntentSendMessageBase;
import com.fenvolia.ixvonex.message.MessageContainerObject;
import com.fenvolia.ixvonex.screen.IxvoNexMessageContainerObjectMetaData;
import com.fenvolia.common.activity.BrowseForFiles;
import com.fenvolia.common.tasker.IntentTaskerPlugin;
import com.fenvolia.common.tasker.TaskerPlugin;
import com.fenvolia.systemicons.SystemIconPreference;

import java.util.ArrayList;

public class ActivityConfigCreateNotification extends ActivityConfigBase implements TaskerIntentCallback {
    @Keep
    class ScreenPreferences extends ArrayList<ScreenEntry> {
        /**
         * Scans in list order and returns the first entry with this id, or null; updateScreen
         * takes null to mean the screen must be added.
         */
        public ScreenEntry getById(int screenId) {
            for (ScreenEntry screenEntry : this) {
                if (screenEntry.screenId == screenId) return screenEntry;
            }
            return null;
        }

        /**
         * The outer class keeps its single instance in the screens field.
         */
        private ScreenPreferences() {}
    }

    /**
     * Parent of every screen row; DeleteScreenRunnable removes rows from it directly through
     * package access.
     */
    PreferenceCategory screenCategory;
    Preference addScreenPreference;
    EditTextPreference imageTextPreference;
    EditTextPreference imageTextPreference2;
    /**
     * Each browser is bound to one image text preference and is handed every activity result in
     * onActivityResult.
     */
    BrowseForFiles imageBrowser;
    BrowseForFiles imageBrowser2;
    /**
     * All six receive the app's drawable class in onCreate before use.
     */
    SystemIconPreference iconPreference1;
    SystemIconPreference iconPreference2;
    SystemIconPreference iconPreference3;
    SystemIconPreference iconPreference4;
    SystemIconPreference iconPreference5;
    SystemIconPreference iconPreference6;
    /**
     * Insertion order matters: applyScreensToNotification numbers the built objects by their
     * position in this list.
     */
    private ScreenPreferences screens = new ScreenPreferences();

    /**
     * The new row gets no title or summary here; updateScreen sets both. The listener receives
     * screenId as the request code for editing and the same entry twice, as the row to show and
     * the entry to remove.
     */
    public ScreenEntry addScreen(int screenId, IntentSendMessageBase intentMessage) {
        Preference preference = new Preference(context);
        ScreenEntry screenEntry = new ScreenEntry(screenId, preference, intentMessage);
        Preference.OnPreferenceClickListener preferenceClickListener = new ScreenOptionsClickListener(this, screenEntry, screenId, screenEntry);
        preference.setOnPreferenceClickListener(preferenceClickListener);
        screens.add(screenEntry);
        screenCategory.addPreference(preference);
        return screenEntry;
    }

    /**
     * Set by updateTaskerIntent before a screen editor opens, and passed to fillPrefsFromIntent
     * when an OK screen result comes back; it stays null until updateTaskerIntent has run.
     */
    private IntentCreateNotification notificationIntent;

    /**
     * Adds the entry when its id is unknown, then sets the row title from the Name in the object's
     * metadata annotation and the summary from the message blurb. For example, the blurb "Text:
     * Hi\nImage: a.png" is shown as "Text: Hi; Image: a.png".
     */
    public void updateScreen(int screenId, IntentSendMessageBase message) {
        ScreenEntry screen = screens.getById(screenId);
        if (screen == null) {
            screen = addScreen(screenId, message);
        }

        // For an existing entry this replaces the previously stored intent, so the next build uses
        // the edited screen.
        screen.intentMessage = message;
        MessageContainerObject messageObject = message.buildMessageObject();
        // The built object's class must carry IxvoNexMessageContainerObjectMetaData, because
        // getAnnotation returns null when it is absent.
        IxvoNexMessageContainerObjectMetaData uiMetaData = messageObject.getClass().getAnnotation(IxvoNexMessageContainerObjectMetaData.class);
        String name = uiMetaData.Name();
        screen.preference.setTitle(name);
        message.setExtraStringBlurb();
        String extraStringBlurb = message.getExtraStringBlurb().replace("\n", "; ");
        screen.preference.setSummary(extraStringBlurb);
    }

    /**
     * Snapshots the current preference values as a notification intent and attaches the relevant
     * variable list to i, which is the intent about to open a screen editor, either the picked
     * screen or an entry's stored intent.
     */
    public void updateTaskerIntent(Intent i) {
        notificationIntent = (IntentCreateNotification) getTaskerIntentFromValues();
        TaskerPlugin.addRelevantVariableList(i, getRelevantVariableListToShowInTag());
    }

    /**
     * Runs the base exit step first, then builds a fresh message object from each stored intent.
     * Three entries get object indexes 0, 1 and 2, and all share the notification's getId2 value.
     */
    protected void applyScreensToNotification(IntentCreateNotification notification) {
        super.doBeforeExit(notification);
        int indexCounter = 0;
        for (ScreenEntry screenEntry : screens) {
            MessageContainerObject messageObject = screenEntry.intentMessage.buildMessageObject();
            messageObject.setObjectIndex(indexCounter++);
            messageObject.setId(notification.getId2());
            notification.addScreen(messageObject);
        }
    }

    /**
     * Returns true for every notification; both validity hooks funnel here, so a subclass only
     * needs to override this one method.
     */
    protected boolean isNotificationValid(IntentCreateNotification notification) {
        return true;
    }

    @Override
    protected boolean isIntentValid(IntentSendMessageBase plugin) {
        return isNotificationValid((IntentCreateNotification) plugin);
    }

    @Override
    protected IntentCreateNotification instantiateTaskerIntent() {
        return new IntentCreateNotification(this);
    }

    @Override
    protected IntentCreateNotification instantiateTaskerIntent(Intent intent) {
        return new IntentCreateNotification(this, intent);
    }

    @Override
    protected void doBeforeExit(IntentTaskerPlugin result) {
        applyScreensToNotification((IntentCreateNotification) result);
    }

    @Override
    protected boolean isResultValid(IntentTaskerPlugin result) {
        return isNotificationValid((IntentCreateNotification) result);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        imageBrowser.onActivityResult(requestCode, resultCode, data);
        imageBrowser2.onActivityResult(requestCode, resultCode, data);
        // request codes below 100 are screen indexes
        if (resultCode == RESULT_OK && requestCode < 100) {
            // Preferences are refilled from the snapshot taken before the editor opened. The
            // returned intent then updates the entry whose id equals the request code, for example
            // entry 2 when the editor was opened with code 2.
            fillPrefsFromIntent(notificationIntent);
            IntentSendMessageBase receivedIntentScreen = (IntentSendMessageBase) new ResultIntentReader(context).get(data);
            updateScreen(requestCode, receivedIntentScreen);
        }
    }

    /**
     * Links a screen id to its Preference row and the latest intent describing that screen.
     */
    class ScreenEntry {
        public int screenId;
        public Preference preference;
        public IntentSendMessageBase intentMessage;

        public ScreenEntry(int screenId, Preference preference, IntentSendMessageBase intentMessage) {
            this.screenId = screenId;
            this.preference = preference;
            this.intentMessage = intentMessage;
        }

        @Override
        public boolean equals(Object o) {
            int screenIdOther = ((ScreenEntry) o).screenId;
            return screenIdOther == this.screenId;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenCategory = (PreferenceCategory) findPreference(PreferenceCategory.class, R.string.screens);
        addScreenPreference = findPreference(Preference.class, R.string.add_screen);
        imageTextPreference = textPreference(R.string.notificationImage);
        imageTextPreference2 = textPreference(R.string.expandedNotificationImage);
        // Request codes 2312131 and 23122131 let onActivityResult keep image results apart from
        // screen ids below 100.
        imageBrowser = new BrowseForFiles(context, 2312131, imageTextPreference, false, "image/*", true);
        imageBrowser2 = new BrowseForFiles(context, 23122131, imageTextPreference2, false, "image/*", true);
        iconPreference1 = (SystemIconPreference) findPreference(SystemIconPreference.class, R.string.notificationImage1);
        iconPreference2 = (SystemIconPreference) findPreference(SystemIconPreference.class, R.string.expandedNotificationImage2);
        iconPreference3 = (SystemIconPreference) findPreference(SystemIconPreference.class, R.string.expandedNotificationImage3);
        iconPreference4 = (SystemIconPreference) findPreference(SystemIconPreference.class, R.string.expandedNotificationImage4);
        iconPreference5 = (SystemIconPreference) findPreference(SystemIconPreference.class, R.string.expandedNotificationImage5);
        iconPreference6 = (SystemIconPreference) findPreference(SystemIconPreference.class, R.string.expandedNotificationImage6);
        iconPreference1.setDrawableClass(R.drawable.class);
        iconPreference2.setDrawableClass(R.drawable.class);
        iconPreference3.setDrawableClass(R.drawable.class);
        iconPreference4.setDrawableClass(R.drawable.class);
        iconPreference5.setDrawableClass(R.drawable.class);
        iconPreference6.setDrawableClass(R.drawable.class);
        // The picker receives the current screen count and a filter on
        // CanBeEmbeddedInNotifications. When a screen is picked, updateTaskerIntent snapshots the
        // preferences and adds variables to the picked intent before it is used.
        addScreenPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                ScreenPicker task = new ScreenPicker() {
                    @Override
                    public void onIntentPicked(TaskerIntentCallback intent, Intent details) {
                        updateTaskerIntent(details);
                    }
                };
                task.pick(ActivityConfigCreateNotification.this, ActivityConfigCreateNotification.this, getScreenPreferences(ActivityConfigCreateNotification.this).size(), "screen", new Func<IxvoNexMessageContainerObjectMetaData, Boolean>() {
                    @Override
                    public Boolean call(IxvoNexMessageContainerObjectMetaData uiMetaData) {
                        return uiMetaData.CanBeEmbeddedInNotifications();
                    }
                });
                return true;
            }
        });

        // Stored screens are loaded as ids 0, 1, 2 in JSON order. If createIntentFromJson throws,
        // the error is logged and the index is not advanced, so for the JSONs A, broken, C the
        // screens get ids 0 and 1.
        IntentCreateNotification intent = (IntentCreateNotification) getTaskerIntent(getIntent());
        int index = 0;
        for (String screenJson : intent.getScreenJsons()) {
            try {
                IntentSendMessageBase screen = AppHelper.createIntentFromJson(context, screenJson);
                updateScreen(index++, screen);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getTitleResource() {
        return R.string.create_notification;
    }

    @Override
    protected int getLayoutId() {
        return R.xml.notification_config;
    }

    /**
     * Gives the runnables, which live outside this class, access to the private screens list.
     */
    static ScreenPreferences getScreenPreferences(ActivityConfigCreateNotification activity) {
        return activity.screens;
    }

    @Override
    public void onIntentReceived(Intent intent) {

    }
}
