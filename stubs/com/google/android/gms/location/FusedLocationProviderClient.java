// Stand-in for com.google.android.gms.location.FusedLocationProviderClient (play-services-location): the
// real client is a binder client of the Play services app, which can't run here. This one is fed by the
// platform LocationManager: a request's priority picks the provider (high accuracy: GPS; balanced and low
// power: network; no power: passive). A provider the device lacks or has switched off reports the
// location as unavailable and delivers nothing.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    private static final Map<LocationCallback, LocationListener> listeners = new HashMap<>();
    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private LocationManager getLocationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    static String providerFor(int priority) {
        switch (priority) {
            case LocationRequest.PRIORITY_HIGH_ACCURACY:
                return LocationManager.GPS_PROVIDER;
            case LocationRequest.PRIORITY_NO_POWER:
                return LocationManager.PASSIVE_PROVIDER;
            default:
                return LocationManager.NETWORK_PROVIDER;
        }
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        final LocationManager locationManager = getLocationManager();
        final String provider = providerFor(request.getPriority());
        final Looper callbackLooper = looper != null ? looper : Looper.getMainLooper();
        boolean available = locationManager != null && locationManager.getAllProviders().contains(provider) && locationManager.isProviderEnabled(provider);
        final LocationAvailability availability = new LocationAvailability(available);
        new android.os.Handler(callbackLooper).post(() -> callback.onLocationAvailability(availability));
        if (!available) return Tasks.forResult(null);
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
                callback.onLocationAvailability(new LocationAvailability(true));
            }

            @Override
            public void onProviderDisabled(String provider) {
                callback.onLocationAvailability(new LocationAvailability(false));
            }
        };
        synchronized (listeners) {
            listeners.put(callback, listener);
        }
        locationManager.requestLocationUpdates(provider, Math.max(request.getInterval(), 0L), 0f, listener, callbackLooper);
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener;
        synchronized (listeners) {
            listener = listeners.remove(callback);
        }
        LocationManager locationManager = getLocationManager();
        if (listener != null && locationManager != null) locationManager.removeUpdates(listener);
        return Tasks.forResult(null);
    }

    /**
     * The newest last known fix of the device's enabled providers; null when there is none.
     */
    public Task<Location> getLastLocation() {
        LocationManager locationManager = getLocationManager();
        Location best = null;
        if (locationManager != null) {
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getElapsedRealtimeNanos() > best.getElapsedRealtimeNanos())) {
                    best = location;
                }
            }
        }
        return Tasks.forResult(best);
    }
}
