/*
 * Turns Android sensor callbacks into RxJava Observables. One stream fuses gravity and
 * magnetic-field readings into orientation angles in degrees; the other relays the first three raw
 * values of a single sensor type. Each stream registers its listener when it is built, emits
 * through a PublishSubject and unregisters in doFinally when the stream terminates or is disposed.
 * If registration fails, the listener is removed again and an error Observable is returned.
 */
package com.fenvolia.common;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import kotlin.Unit;
import kotlin.jvm.internal.Ref;

public abstract class SensorStreams {

    public static final float toDegrees(float radians) {
        return radiansToDegrees(radians);
    }

    public static final Observable<Orientation2> orientationStream() {
        // State shared by the listener: the latest gravity and magnetic vectors, scratch matrices
        // reused on every event, and flags that turn true once each sensor has reported.
        final float[] gravity = new float[3];
        final float[] geomagnetic = new float[3];
        final float[] orientation = new float[3];
        final float[] rotationMatrix = new float[9];
        final float[] remappedMatrix = new float[9];
        final float[] inclinationMatrix = new float[9];
        final Ref.BooleanRef gravityReady = new Ref.BooleanRef();
        final Ref.BooleanRef geomagneticReady = new Ref.BooleanRef();

        // A PublishSubject keeps nothing, so readings that arrive before anyone subscribes are
        // dropped.
        final PublishSubject<Orientation2> subject = PublishSubject.create();
        final SensorEventListener listener = new SensorEventListener() {
            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }

            @Override
            public void onSensorChanged(SensorEvent event) {
                switch (event.sensor.getType()) {
                    case Sensor.TYPE_GRAVITY:
                        gravity[0] = event.values[0];
                        gravity[1] = event.values[1];
                        gravity[2] = event.values[2];
                        gravityReady.element = true;
                        break;

                    case Sensor.TYPE_MAGNETIC_FIELD:
                        geomagnetic[0] = event.values[0];
                        geomagnetic[1] = event.values[1];
                        geomagnetic[2] = event.values[2];
                        geomagneticReady.element = true;
                        break;

                    // Events from any other sensor type cause no emission.
                    default:
                        return;
                }

                // No orientation is computed until both sensors have reported at least once. After
                // that, every event from either sensor recomputes it from the latest pair.
                if (gravityReady.element && geomagneticReady.element) {
                    SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix, gravity, geomagnetic);
                    // Remaps the rotation matrix, with the device Y axis as the new X and the
                    // negative X axis as the new Y, before the angles are taken.
                    SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_X, remappedMatrix);
                    // getOrientation fills azimuth, pitch and roll in radians, in that order; they
                    // become the three Orientation2 fields in degrees.
                    SensorManager.getOrientation(remappedMatrix, orientation);
                    ArrayList<Float> orientationDegrees = new ArrayList<>(orientation.length);
                    for (float radians : orientation) {
                        orientationDegrees.add(toDegrees(radians));
                    }
                    subject.onNext(new Orientation2(orientationDegrees.get(0), orientationDegrees.get(1), orientationDegrees.get(2)));
                }
            }
        };


        // The && short-circuits, so if gravity fails the magnetometer is never registered; the
        // cleanup below covers whichever registration succeeded.
        if (registerOrientationListener(Sensor.TYPE_GRAVITY, listener) && registerOrientationListener(Sensor.TYPE_MAGNETIC_FIELD, listener)) {

            // The listener stays registered until the returned stream ends or is disposed, even if
            // nobody ever subscribes.
            final Observable<Orientation2> flowable = subject.doFinally(() -> unregisterOrientation(listener));
            return flowable;
        } else {
            unregisterOrientationListener(Sensor.TYPE_GRAVITY, listener);
            unregisterOrientationListener(Sensor.TYPE_MAGNETIC_FIELD, listener);
            final Observable<Orientation2> error = Observable.error(new RuntimeException("Couldn't initiate sensors"));
            return error;
        }
    }

    /**
     * Returns null when there is no application instance or no SensorManager.
     * SensorManager.registerListener rejects a null sensor by returning false.
     */
    public static final Sensor getDefaultSensor(int sensorType) {
        BaseApplication instance = BaseApplication.getInstance();
        if (instance != null) {
            SensorManager sensorManager = PreferenceUtilKt.getSensorManager(instance);
            if (sensorManager != null) {
                return sensorManager.getDefaultSensor(sensorType);
            }
        }
        return null;
    }

    public static final Observable<Orientation2> sensorValueStream(final int sensorType) {
        final PublishSubject<Orientation2> subject = PublishSubject.create();
        final SensorEventListener listener = new SensorEventListener() {
            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }

            @Override
            public void onSensorChanged(SensorEvent event) {
                // Only the first three values are forwarded, packed into Orientation2 whatever the
                // sensor measures.
                subject.onNext(new Orientation2(event.values[0], event.values[1], event.values[2]));
            }
        };
        if (!registerSensorValues(sensorType, listener)) {
            // Unregisters even though registration failed, so that no listener is left attached.
            unregisterValueListener(sensorType, listener);
            final Observable<Orientation2> error = Observable.error(new RuntimeException("Couldn't initiate sensor type " + sensorType));
            return error;
        }

        final Observable<Orientation2> flowable = subject.doFinally(() -> unregisterSensorValues(sensorType, listener));
        return flowable;
    }

    private static final void unregisterOrientation(SensorEventListener orientationListener) {
        unregisterOrientationListener(Sensor.TYPE_GRAVITY, orientationListener);
        unregisterOrientationListener(Sensor.TYPE_MAGNETIC_FIELD, orientationListener);
    }

    private static final void unregisterSensorValues(int sensorType, SensorEventListener sensorValueListener) {
        unregisterValueListener(sensorType, sensorValueListener);
    }

    private static final boolean registerOrientationListener(int sensorType, SensorEventListener orientationListener) {
        // Each call looks up the SensorManager afresh from the application context; a null manager
        // counts as a failed registration.
        final SensorManager sensorManager = PreferenceUtilKt.getSensorManager(PreferenceUtilKt.getAppContext());
        if (sensorManager == null) {
            return false;
        }
        return sensorManager.registerListener(orientationListener, getDefaultSensor(sensorType), SensorManager.SENSOR_DELAY_GAME);
    }

    /**
     * Returns FALSE when there is no manager and Unit otherwise; every caller shown ignores the
     * result.
     */
    private static final Object unregisterOrientationListener(int sensorType, SensorEventListener orientationListener) {
        final SensorManager sensorManager = PreferenceUtilKt.getSensorManager(PreferenceUtilKt.getAppContext());
        if (sensorManager == null) {
            return Boolean.FALSE;
        }
        // Removes the listener from the given sensor only, so any other registration it holds
        // stays until that one is removed too.
        sensorManager.unregisterListener(orientationListener, getDefaultSensor(sensorType));
        return Unit.INSTANCE;
    }

    private static final boolean registerSensorValues(int sensorType, SensorEventListener sensorValueListener) {
        final SensorManager sensorManager = PreferenceUtilKt.getSensorManager(PreferenceUtilKt.getAppContext());
        if (sensorManager == null) {
            return false;
        }
        return sensorManager.registerListener(sensorValueListener, getDefaultSensor(sensorType), SensorManager.SENSOR_DELAY_GAME);
    }

    private static final Object unregisterValueListener(int sensorType, SensorEventListener sensorValueListener) {
        final SensorManager sensorManager = PreferenceUtilKt.getSensorManager(PreferenceUtilKt.getAppContext());
        if (sensorManager == null) {
            return Boolean.FALSE;
        }
        sensorManager.unregisterListener(sensorValueListener, getDefaultSensor(sensorType));
        return Unit.INSTANCE;
    }

    private static final float radiansToDegrees(float radians) {
        return (float) Math.toDegrees(radians);
    }
}
