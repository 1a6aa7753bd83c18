/*
 * Picks an icon pack through an Rx dialog. createObservable supplies the Single from
 * DialogRx.loadIconPacks, and convert turns the chosen pack into its package name.
 */
package com.fenvolia.common.activity;

import android.preference.EditTextPreference;

import com.fenvolia.common.tasker.PreferenceActivitySingle;

import iconpacks.IconPack;

import com.fenvolia.common.PrefKeys;
import com.fenvolia.reactive.rx.util.DialogRx;

import io.reactivex.rxjava3.core.Single;

public class BrowseForIconPack extends BrowseForRx<IconPack> {
    @Override
    public String convert(IconPack iconPack) {
        return iconPack.packageName;
    }

    @Override
    public Single createObservable() {
        return DialogRx.loadIconPacks(activity);
    }

    @Override
    public String getMessage() {
        return activity.getString(PrefKeys.iconPackMessage);
    }

    @Override
    public String getTitle() {
        return activity.getString(PrefKeys.iconPackTitle);
    }

    /**
     * Passes a null activity and preference, so the methods that call activity.getString need the
     * other constructor.
     */
    protected BrowseForIconPack() {
        super(null, 0, null);
    }

    public BrowseForIconPack(PreferenceActivitySingle<?> activity, int requestCode, EditTextPreference preference) {
        super(activity, requestCode, preference);
    }
}
