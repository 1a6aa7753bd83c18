// Stand-in for com.google.android.gms.location.LocationCallback (play-services-location): fused location
// needs the Play services app as its host. Receives what FusedLocationProviderClient (stand-in) delivers.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }

    public void onLocationAvailability(LocationAvailability availability) {
    }
}
