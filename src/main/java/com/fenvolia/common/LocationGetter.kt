/*
 * Turns Android location sources into RxJava streams and picks one fix from them. requestUpdates
 * wraps the fused provider at a chosen priority, and requestLegacyUpdates wraps LocationManager
 * GPS updates; both drop fixes older than five seconds and unregister their listener in doFinally.
 * getLocation subscribes to several of these at once and passes every fix through an optional
 * LocationFilter into a SingleSubject, so the first acceptable fix wins. It then disposes all
 * sources, applies a timeout and can fall back to the newest fix seen or to the last known
 * location.
 */
package com.fenvolia.common

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.fenvolia.common8.AndroidVersion
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.SingleSubject
import rx.emitCompletableError
import rx.emitSingleError
import java.util.concurrent.TimeUnit

class LocationGetter(private val context: Context) {

    /**
     * Created on first use, so code paths that use only LocationManager never build the fused
     * client.
     */
    private val locationClient: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(context)
    }

    // A fix older than five seconds is ignored
    private fun Location.isOutdated() =
        nowNanos.minus(elapsedRealtimeNanos) > TimeUnit.SECONDS.toNanos(5)

    fun requestUpdates(
        accuracy: LocationAccuracy,
        intervalInMillis: Long
    ): Observable<LocationResult> {
        // Fails at once instead of registering a callback when isLocationEnabled reports false;
        // inside getLocation this error reaches the shared subject as soon as that source is
        // subscribed.
        if (!context.isLocationEnabled()) return Observable.error(RuntimeException("Location is off. Can't get location."))
        val locationSubject = PublishSubject.create<LocationResult>()
        // Batches may arrive as often as every 100 ms even when intervalInMillis is larger, for
        // example 1000.
        val request = LocationRequest()
            .setFastestInterval(100L)
            .setInterval(intervalInMillis)
            .setPriority(accuracy.priorityValue)
        val locationCallback = object : LocationCallback() {
            override fun onLocationAvailability(availability: LocationAvailability) {
                super.onLocationAvailability(availability)
            }

            override fun onLocationResult(locationResult: LocationResult) {
                val location = locationResult.lastLocation ?: return
                // This difference is in nanoseconds and is compared against five seconds' worth of
                // them; it is converted to seconds only for the log, so 7_200_000_000 logs as 7.
                val ageInSeconds = nowNanos - location.getElapsedRealtimeNanos()
                if (ageInSeconds > TimeUnit.SECONDS.toNanos(5)) {
                    Log.d(
                        TAG,
                        "Got a $accuracy update that's too old: ${TimeUnit.NANOSECONDS.toSeconds(ageInSeconds)} seconds of age"
                    )
                    return
                }
                Log.d(TAG, "Got a $accuracy update!")
                locationSubject.onNext(locationResult)
            }
        }
        Log.d(TAG, "Requesting location updates with $accuracy accuracy")
        // Registration happens when this method runs, not on subscribe, and the PublishSubject
        // passes on only results that arrive after a subscriber attaches.
        locationClient.requestLocationUpdates(request, locationCallback, LocationExtensionsKt.getLocationKey().looper2)
        // The subject never completes by itself, so the callback is removed when the subscriber
        // disposes.
        return locationSubject.doFinally {
            Log.d(TAG, "Stopping location updates with $accuracy accuracy")
            locationClient.removeLocationUpdates(locationCallback)
        }
    }

    fun requestLegacyUpdates(): Observable<Location> {
        val locationManager = context.locationManager ?: return Observable.error(RuntimeException("Couldn't get location manager"))
        val locationSubject = PublishSubject.create<Location>()
        val locationListener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                if (location.isOutdated()) {
                    Log.d(TAG, "Got an old school update that's too old")
                    return
                }
                Log.d(TAG, "Got an old school update!")
                locationSubject.onNext(location)
            }

            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

            override fun onProviderEnabled(provider: String) {}

            override fun onProviderDisabled(provider: String) {
                // Only disabling GPS produces an error; other providers are ignored because no
                // updates were requested from them.
                when (provider) {
                    LocationManager.GPS_PROVIDER -> {
                        locationSubject.emitCompletableError(
                            RuntimeException("Location was disabled ($provider)")
                        )
                    }
                }
            }
        }
        // Zero minimum time and zero distance ask for every GPS fix; because only GPS is used
        // here, this is the one source getLocation keeps when satellites are required.
        locationManager.requestLocationUpdates(
            LocationManager.GPS_PROVIDER,
            0,
            0f,
            locationListener,
            LocationExtensionsKt.getLocationKey().looper2
        )
        // Unregisters the listener once the subscription ends, for example when getLocation
        // disposes its sources.
        return locationSubject.doFinally {
            Log.d(TAG, "Stopping location old school updates")
            locationManager.removeUpdates(locationListener)
        }
    }

    /**
     * With true, reads the cached GPS fix from LocationManager and errors if there is none or no
     * manager; with false or null, it asks the fused client for its last location.
     */
    fun getLastLocation(requiresSatellites: Boolean?): Single<Location> =
        if (requiresSatellites == true)
            context.locationManager?.getLastKnownLocation(LocationManager.GPS_PROVIDER)?.let { Single.just(it) }
                ?: Single.error(RuntimeException("No last known location"))
        else {
            locationClient.lastLocation.toSingle()
        }


    fun getLocation(locationFilter: LocationFilter?): Single<Location> {
        val locationSingle = SingleSubject.create<Location>()
        var lastLocation: Location? = null
        // Records every fix before filtering, so the last-known fallback can return a fix the
        // filter rejected; SingleSubject keeps only its first success, so later fixes change
        // nothing.
        fun deliverLocation(location: Location) {
            lastLocation = location
            if (locationFilter != null && !locationFilter.isAcceptable(location)) return
            locationSingle.onSuccess(location)
        }


        val onNext = Consumer<Location>(::deliverLocation)
        val getLocationResult = { locationResult: LocationResult -> locationResult.lastLocation }
        // A source error is routed to the shared subject through emitSingleError, so one failing
        // source can end the whole request before another source delivers.
        val onError = Consumer<Throwable> { locationSingle.emitSingleError(it) }

        // Satellite-required requests listen to legacy GPS only; otherwise the three fused
        // priorities, each at a 1000 ms interval, also compete for the first acceptable fix.
        val requiresSatellites = locationFilter?.requireSatellites ?: false

        val legacyDisposable = requestLegacyUpdates().subscribe(onNext, onError)
        val highAccuracyDisposable =
            if (requiresSatellites) null else requestUpdates(
                LocationAccuracy.HighAccuracy,
                1_000
            ).map(getLocationResult).subscribe(onNext, onError)
        val balancedDisposable =
            if (requiresSatellites) null else requestUpdates(
                LocationAccuracy.Balanced,
                1_000
            ).map(getLocationResult).subscribe(onNext, onError)
        val lowPowerDisposable =
            if (requiresSatellites) null else requestUpdates(
                LocationAccuracy.LowPower,
                1_000
            ).map(getLocationResult).subscribe(onNext, onError)

        // doFinally sits inside timeout, so when the timer fires and disposes upstream, all
        // listeners are released too; null entries are the fused sources skipped for satellite
        // requests.
        return locationSingle.doFinally {
            listOf(
                legacyDisposable,
                highAccuracyDisposable,
                balancedDisposable,
                lowPowerDisposable
            ).forEach {
                it?.dispose()
            }
        }.let {
            // With no filter, or with timeoutSeconds null, the wait is 30 seconds.
            val timeout = locationFilter?.timeoutSeconds ?: 30L
            it.timeout(
                timeout,
                TimeUnit.SECONDS
            )
        }.let {

            // Only useLastKnown == true enables the fallback, and it catches any error, not just
            // timeouts: it tries the newest fix seen first, even one the filter rejected, then
            // getLastLocation with the same satellite requirement, whose failure becomes the
            // timed-out error.
            if (locationFilter == null || locationFilter.useLastKnown != true) it
            else
                it.onErrorResumeNext { error: Throwable ->
                    lastLocation?.let { location -> Single.just(location) }
                        ?: getLastLocation(locationFilter.requireSatellites)?.onErrorResumeNext { _: Throwable ->
                            Single.error(RuntimeException("Timed out and no last location present"))
                        }
                        ?: Single.error(error)
                }
        }
    }

    /**
     * Holds the criteria a fix must meet in getLocation, plus the timeout and fallback settings; a
     * null criterion is not checked.
     */
    class LocationFilter(
        private val maxAccuracy: Int? = null,
        coroutineBase: CoroutineBase? = null,
        otherCoroutineBase: CoroutineBase? = null,
        locationSource: LocationSource? = null,
        val timeoutSeconds: Long? = null,
        val useLastKnown: Boolean? = null,
        private val maxSpeedAccuracy: Int? = null,
        val requireSatellites: Boolean? = null
    ) {
        sealed class LocationSource


        /**
         * Checks run in order and the first failure rejects: maxAccuracy 20 rejects a fix with
         * accuracy 35.0 or with no accuracy at all, and requireSatellites true needs at least one
         * satellite counted by getSatelliteCount.
         */
        fun isAcceptable(location: Location): Boolean {
            if (maxAccuracy != null)
                if (!location.hasAccuracy() || location.getAccuracy() > maxAccuracy) return false

            if (requireSatellites == true && LocationExtensionsKt.getSatelliteCount(location) < 1)
                return false

            // Speed accuracy exists only from API 26, so on older devices maxSpeedAccuracy is
            // never checked.
            if (AndroidVersion.isSdkAtLeast(Build.VERSION_CODES.O)) {
                if (maxSpeedAccuracy != null)
                    if (!location.hasSpeedAccuracy() || location.speedAccuracyMetersPerSecond > maxSpeedAccuracy) return false
            }
            return true
        }

    }

    private companion object {
        private const val TAG = "LocationGetter"
    }
}
