// Stand-in for com.google.android.gms.location.LocationServices (play-services-location): hands out the
// FusedLocationProviderClient stand-in, which is fed by the platform LocationManager.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
