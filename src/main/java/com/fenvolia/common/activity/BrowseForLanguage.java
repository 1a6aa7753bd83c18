/*
 * Picks a TTS language through DialogRx.chooseTtsLanguage and turns the chosen Locale into a
 * language tag string.
 */
package com.fenvolia.common.activity;

import com.fenvolia.common.PrefKeys;
import com.fenvolia.common8.AndroidVersion;
import com.fenvolia.reactive.rx.util.DialogRx;

import java.util.Locale;

import android.preference.EditTextPreference;

import com.fenvolia.common.tasker.PreferenceActivitySingle;

import io.reactivex.rxjava3.core.Single;

public class BrowseForLanguage extends BrowseForRx<Locale> {

    @Override
    public String getMessage() {
        return activity.getString(PrefKeys.languageMessage);
    }

    @Override
    public String getTitle() {
        return activity.getString(PrefKeys.languageTitle);
    }

    @Override
    public Single<Locale> createObservable() {
        return DialogRx.chooseTtsLanguage(activity);
    }

    @Override
    public String convert(Locale locale) {
        // Below SDK 21 the tag is built by hand. Locale en/US gives "en-US" on both paths, but a
        // locale with no country gives "en-" here where toLanguageTag gives "en".
        if (AndroidVersion.isSdkBelow(21)) {
            return locale.getLanguage() + "-" + locale.getCountry();
        }
        return locale.toLanguageTag();
    }

    protected BrowseForLanguage() {
        super(null, 0, null);
    }

    public BrowseForLanguage(PreferenceActivitySingle<?> activity, int requestCode, EditTextPreference preference) {
        super(activity, requestCode, preference);
    }
}
