/*
 * Configuration screen for sending complication data. onCreate looks up the complication selector
 * and ten typed text fields, tags each field with the complication types it applies to, and keeps
 * them disabled. It then fetches complication descriptions behind a progress dialog. Once that
 * stream ends, successfully or not, the selector is enabled, and selecting a complication enables
 * only the fields whose tag contains that complication's supported type. Image fields get file
 * browsers, the bool field gets a result handler, and onActivityResult forwards every result to
 * all of them.
 */
package com.fenvolia.ixvonex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.complications.ComplicationDescription;
import com.fenvolia.ixvonex.complications.ComplicationDescriptions;
import com.fenvolia.ixvonex.intent.IntentComplications;
import com.fenvolia.ixvonex.intent.IntentSendMessageBase;
import com.fenvolia.common.Util;
import com.fenvolia.common.activity.ActivityResultHandler;
import com.fenvolia.common.activity.ActivityResultHandlers;
import com.fenvolia.common.activity.BrowseForFiles;
import com.fenvolia.common.tasker.IntentTaskerPlugin;
import com.fenvolia.common.tasker.PreferenceActivitySingle;
import com.fenvolia.reactive.rx.util.DialogRx;

import app.dialogs.ProgressDialogHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import util.ListUtil;

import helpers.AppHelper;

public class ActivityConfigComplications extends ActivityConfigBase {
    ListPreference complicationPreference;
    EditTextPreference textPreference1;
    EditTextPreference textPreference2;
    EditTextPreference iconPreference1;
    EditTextPreference iconPreference2;
    EditTextPreference dependentPreference;
    EditTextPreference largeImagePreference;
    EditTextPreference rangedPreference1;
    EditTextPreference rangedPreference2;
    EditTextPreference rangedPreference3;
    EditTextPreference rangedPreference4;
    EditTextPreference boolPreference;
    /**
     * Holds the ten type-dependent fields so disableFields and onComplicationSelected can walk
     * them together. It is null until onCreate fills it, which disableFields checks for.
     */
    private ArrayList typedPreferences;
    ArrayList<BrowseForFiles> imageBrowsers;
    ActivityResultHandlers activityResultListeners = new ActivityResultHandlers();
    /**
     * Stays null while the fetch is running or if it fails; onComplicationSelected then leaves
     * every typed field disabled.
     */
    ComplicationDescriptions complicationDescriptions;

    @Override
    protected boolean isIntentValid(IntentSendMessageBase input) {
        return isValid((IntentComplications) input);
    }

    @Override
    protected IntentComplications instantiateTaskerIntent() {
        return new IntentComplications(this);
    }

    @Override
    protected IntentComplications instantiateTaskerIntent(Intent intent) {
        return new IntentComplications(this, intent);
    }

    /**
     * Every complications intent counts as valid, so isIntentValid and isResultValid both return
     * true through this method.
     */
    protected boolean isValid(IntentComplications input) {
        return true;
    }

    /**
     * A result is waited for up to 20000 ms, i.e. 20 seconds; isSynchronous returns this number
     * rather than a flag.
     */
    protected int getTimeoutMillis(IntentComplications input) {
        return 20000;
    }

    @Override
    protected boolean isResultValid(IntentTaskerPlugin result) {
        return isValid((IntentComplications) result);
    }

    @Override
    protected int isSynchronous(IntentTaskerPlugin result) {
        return getTimeoutMillis((IntentComplications) result);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent resultData) {
        // Every browser and handler receives every result, so each must act only on its own
        // request code (26 to 29, set in onCreate).
        super.onActivityResult(requestCode, resultCode, resultData);
        for (BrowseForFiles browser : imageBrowsers) {
            browser.onActivityResult(requestCode, resultCode, resultData);
        }
        for (Object activityResultListener : activityResultListeners) {
            ((ActivityResultHandler) activityResultListener).onActivityResult(requestCode, resultCode, resultData);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        complicationPreference = listPreference(R.string.pref_ixvonex_complication_id);
        textPreference1 = textPreference(R.string.pref_ixvonex_complication_text1);
        textPreference2 = textPreference(R.string.pref_ixvonex_complication_text2);
        iconPreference1 = textPreference(R.string.pref_ixvonex_complication_icon1);
        iconPreference2 = textPreference(R.string.pref_ixvonex_complication_icon2);
        largeImagePreference = textPreference(R.string.pref_ixvonex_complication_largeimage);
        rangedPreference1 = textPreference(R.string.pref_ixvonex_complication_ranged1);
        rangedPreference2 = textPreference(R.string.pref_ixvonex_complication_ranged2);
        rangedPreference3 = textPreference(R.string.pref_ixvonex_complication_ranged3);
        rangedPreference4 = textPreference(R.string.pref_ixvonex_complication_ranged4);
        boolPreference = textPreference(R.string.pref_ixvonex_complication_bool);
        dependentPreference = textPreference(R.string.pref_ixvonex_complication_added);

        // Each field is enabled only for the complication types listed in its tag
        List shortText = Arrays.asList("SHORT_TEXT", "RANGED_VALUE", "LONG_TEXT");
        // The icon fields apply to the short-text types plus "ICON". "LONG_TEXT" is the only type
        // found in the text, icon and large-image lists at once, so it is the only one that
        // enables all three kinds of field.
        List icon = Arrays.asList("SHORT_TEXT", "ICON", "RANGED_VALUE","LONG_TEXT");
        List ranged = Arrays.asList("RANGED_VALUE");
        List largeImage = Arrays.asList("LONG_TEXT", "LARGE_IMAGE","SMALL_IMAGE");
        textPreference1.getEditText().setTag(shortText);
        textPreference2.getEditText().setTag(shortText);
        iconPreference1.getEditText().setTag(icon);
        iconPreference2.getEditText().setTag(icon);
        largeImagePreference.getEditText().setTag(largeImage);
        rangedPreference1.getEditText().setTag(ranged);
        rangedPreference2.getEditText().setTag(ranged);
        rangedPreference3.getEditText().setTag(ranged);
        rangedPreference4.getEditText().setTag(ranged);
        // The bool field shares the ranged tag, so it is enabled only for "RANGED_VALUE".
        boolPreference.getEditText().setTag(ranged);

        // Only the ten tagged fields go in the list. dependentPreference is left out because it is
        // enabled for any matched complication rather than by type.
        typedPreferences = new ArrayList();
        typedPreferences.add(textPreference1);
        typedPreferences.add(textPreference2);
        typedPreferences.add(iconPreference1);
        typedPreferences.add(iconPreference2);
        typedPreferences.add(largeImagePreference);
        typedPreferences.add(rangedPreference1);
        typedPreferences.add(rangedPreference2);
        typedPreferences.add(rangedPreference3);
        typedPreferences.add(rangedPreference4);
        typedPreferences.add(boolPreference);

        imageBrowsers = new ArrayList<>();
        imageBrowsers.add(new BrowseForFiles(context, 26, iconPreference1, false, "image/*", true));
        imageBrowsers.add(new BrowseForFiles(context, 27, iconPreference2, false, "image/*", true));
        imageBrowsers.add(new BrowseForFiles(context, 28, largeImagePreference, false, "image/*", true));

        // Code 29 ties this handler to boolPreference and differs from the three browser codes.
        activityResultListeners.add(new ActivityResultHandler(context, 29, boolPreference, Boolean.TRUE));

        // The selector and the dependent field stay disabled until the fetch ends, so no choice
        // can be made before descriptions can exist.
        complicationPreference.setEnabled(false);
        dependentPreference.setEnabled(false);

        disableFields();

        ProgressDialogHelper progress = ProgressDialogHelper.createActivityProgress(this, "Getting available complications from watch...");

        // Results are delivered on the Android main thread, which the callbacks need because they
        // change preferences and dismiss the dialog.
        AppHelper.getComplicationDescriptions(true)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        progress.dismiss();
                        complicationPreference.setEnabled(true);

                        // The change listener is attached only once loading ends. Each new choice
                        // reruns onComplicationSelected, whose true result keeps the new value.
                        complicationPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                            @Override
                            public boolean onPreferenceChange(Preference preference, Object newValue) {
                                String newIdString = (String)newValue;
                                return onComplicationSelected(newIdString);
                            }
                        });
                        // Applies the field enabling for whatever value the selector already
                        // holds.
                        onComplicationSelected(complicationPreference.getValue());

                    }
                })
                .subscribe(new Consumer() {
                            // Keeps the descriptions for later lookups and fills the selector with
                            // each complication's name as the label and its number, as decimal
                            // text, as the stored value; number 3 is stored as "3".
                            public void setDescriptions(ComplicationDescriptions value) {
                                complicationDescriptions = value;
                                PreferenceActivitySingle.setListPreferenceValues(complicationPreference, value, new ListUtil.MapFunction() {
                                    public String getName(ComplicationDescription input) {
                                        return input.getName();
                                    }

                                    @Override
                                    public Object run(Object given) {
                                        return getName((ComplicationDescription) given);
                                    }
                                }, new ListUtil.MapFunction() {
                                    public String getNumberText(ComplicationDescription input) {
                                        return Integer.toString(input.getNumber());
                                    }

                                    @Override
                                    public Object run(Object given) {
                                        return getNumberText((ComplicationDescription) given);
                                    }
                                });

                            }

                            @Override
                            public void accept(Object descriptions) {
                                setDescriptions((ComplicationDescriptions) descriptions);
                            }
                        },
                        DialogRx.errorConsumer());
    }

    /**
     * Disables every typed field. It runs before any selection is applied, so fields enabled for
     * an earlier choice do not stay on.
     */
    private void disableFields() {
        if (typedPreferences != null) {
            for (Object typedPreference : typedPreferences) {
                EditTextPreference editTextPreference = (EditTextPreference) typedPreference;
                editTextPreference.setEnabled(false);
            }
        }
    }

    /**
     * Recomputes the enabled fields for the chosen id. All typed fields are first disabled. If
     * descriptions are loaded and the number matches one, dependentPreference and each field whose
     * tag list contains getSupportedTypes() are enabled. For "RANGED_VALUE", both text fields,
     * both icon fields, all four ranged fields and the bool field turn on, while the large-image
     * field stays off. It always returns true, so the list preference accepts the value.
     */
    private boolean onComplicationSelected(String id) {
        disableFields();
        if (complicationDescriptions == null) return true;
        // The id is the decimal number text that the selector stores, parsed back to look the
        // description up by number.
        ComplicationDescription complicationDescription = complicationDescriptions.getByNumber(Util.parseInteger(id, null));
        if (complicationDescription == null) return true;
        dependentPreference.setEnabled(true);
        for (Object typedPreference : typedPreferences) {
            EditTextPreference editTextPreference = (EditTextPreference) typedPreference;
            if (((List) editTextPreference.getEditText().getTag()).contains(complicationDescription.getSupportedTypes())) {
                editTextPreference.setEnabled(true);
            }
        }
        return true;
    }

    @Override
    protected int getTitleResource() {
        return R.string.title_activity_complications;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_config_complications;
    }
}
