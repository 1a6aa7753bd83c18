/*
 * A list of NamedItem with lookups by label or by name. Each lookup scans in list order and
 * returns the first match, or null when none matches.
 */
package com.fenvolia.common;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.Collection;

@Keep
public class InstalledApps extends ArrayList<NamedItem> {

    private static final long serialVersionUID = -4534275457447407103L;

    public InstalledApps(int capacity) {
        super(capacity);
    }

    public InstalledApps() {
        super();
    }

    public InstalledApps(Collection<? extends NamedItem> collection) {
        super(collection);
    }

    public NamedItem getByName(String name) {
        for (NamedItem installedApp : this) {
            // Exact, case-sensitive comparison against the label.
            if (installedApp.getLabel().equals(name)) {
                return installedApp;
            }
        }
        return null;
    }

    public NamedItem getByNamePermissive(String name) {
        BaseApplication baseApplication = BaseApplication.getInstance();
        // Matching is left to Util.matchesPermissively, with UtilList.findFirst picking the first
        // app it accepts.
        return (NamedItem) UtilList.findFirst(baseApplication, this, app -> Util.matchesPermissively(baseApplication, ((NamedItem) app).getLabel(), name));
    }

    public NamedItem getByPackage(String packageName) {
        for (NamedItem installedApp : this) {
            if (installedApp.getName().equals(packageName)) {
                return installedApp;
            }
        }
        return null;
    }

    /**
     * Each argument is a group of fragments. An app matches when its name contains every fragment
     * of at least one group. For example, groups {"google","maps"} and {"waze"} match
     * "com.google.android.apps.maps" through the first group.
     */
    public NamedItem getByPartialPackage(String[]... partialPackages) {
        for (NamedItem installedApp : this) {
            boolean found = false;
            loop1:
            for (String[] partialPackage : partialPackages) {
                for (String partialPackagePart : partialPackage) {
                    if (!installedApp.getName().contains(partialPackagePart)) {
                        // The first missing fragment abandons the whole group and moves on to the
                        // next one.
                        continue loop1;
                    }
                }
                // A group with no fragments reaches this point at once, so it matches the first
                // app in the list.
                found = true;
                break;
            }
            if (found) {
                return installedApp;
            }
        }
        return null;
    }
}
