/*
 * Reads the satellite count a Location reports in its extras, returning 0 when the extras, the
 * "satellites" entry or an integer value is absent. It also holds a named handler holder for
 * location work, created once when the class loads.
 */
package com.fenvolia.common;

import android.location.Location;
import android.os.BaseBundle;

import kotlin.text.StringsKt;

public abstract class LocationExtensionsKt {
    private static final NamedHandlerThreadHolder locationKey = LazyHandlers.create("location");

    public static final int getSatelliteCount(Location location) {
        BaseBundle extras = location.getExtras();
        if (extras != null) {
            // The entry may be of any type; its toString form is parsed, so both numbers and
            // numeric strings are accepted.
            Object satellites = extras.get("satellites");
            if (satellites != null) {
                String satellitesText = satellites.toString();
                if (satellitesText != null) {
                    Integer satelliteCount = StringsKt.toIntOrNull(satellitesText);
                    if (satelliteCount != null) {
                        return satelliteCount.intValue();
                    }
                    // A value that is present but not an integer, such as "abc" or "7.5", counts
                    // as 0 satellites.
                    return 0;
                }
            }
        }
        return 0;
    }

    public static final NamedHandlerThreadHolder getLocationKey() {
        return locationKey;
    }
}
