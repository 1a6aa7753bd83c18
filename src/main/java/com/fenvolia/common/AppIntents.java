package com.fenvolia.common;

import android.content.Intent;
import android.net.Uri;

/**
 * Intents that open other apps' pages.
 */
public class AppIntents {
    /**
     * The app store's page of the package, to install it.
     */
    public static Intent getInstallIntent(String packageName) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
