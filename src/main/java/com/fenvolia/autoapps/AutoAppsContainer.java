/*
 * Root object for the JSON app list: Gson fills apps from the apps key, and getByPackage searches
 * it by resolved package.
 */
package com.fenvolia.autoapps;

import androidx.annotation.Keep;

@Keep
public class AutoAppsContainer {
    @com.google.gson.annotations.SerializedName("apps")
    private AutoApps apps;

    public AutoApps getApps() {
        return apps;
    }

    /**
     * Compares from the entry's side, so a null argument matches nothing; apps must be set first.
     */
    public AutoApp getByPackage(String packageName) {
        for (AutoApp autoApp : apps) {
            if (autoApp.getPackage().equals(packageName)) {
                return autoApp;
            }
        }
        return null;
    }

    public void setApps(AutoApps apps) {
        this.apps = apps;
    }
}
