package com.fenvolia.common.activity;

import iconpacks.IconPack;

import com.fenvolia.common.PrefKeys;
import com.fenvolia.reactive.rx.util.DialogRx;

import app.rx.observer.l_2;

/**
 * Lets the user choose an icon pack. The preference stores the pack's package name, not its label.
 */
public class BrowseForIconPack extends BrowseForRx<IconPack> {
    @Override
    public String convert(IconPack iconPack) {
        return iconPack.packageName;
    }

    @Override
    public l_2 createObservable() {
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

    protected BrowseForIconPack() {
        super(null, 0, null);
    }
}
