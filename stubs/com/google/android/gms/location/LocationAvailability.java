// Stand-in for com.google.android.gms.location.LocationAvailability (play-services-location): whether the
// provider behind a fused request can give fixes now.
package com.google.android.gms.location;

public final class LocationAvailability {
    private final boolean available;

    LocationAvailability(boolean available) {
        this.available = available;
    }

    public boolean isLocationAvailable() {
        return available;
    }
}
