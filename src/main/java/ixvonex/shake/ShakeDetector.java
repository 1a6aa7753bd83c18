/*
 * Turns motion sensor events into an RxJava stream of shake strengths. A source chosen lazily
 * prefers linear acceleration, whose events go through ShakeTracker's two-peak timing test and
 * emit 1.0 per shake. Otherwise it uses the accelerometer, whose events pass Y sign-change,
 * g-force, grouping and count filters, and the largest g-force of each accepted group is emitted.
 * The g-force threshold is a static lazy value built from settings and shared by all instances;
 * saveThreshold stores a new value and resets it. stopListening stops both sources.
 */
package ixvonex.shake;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

import ixvonex.app.IxvoNexHelper;

import sensors.SensorSource;
import sensors.WristEvent;

import android.content.Context;
import android.hardware.Sensor;
import android.util.Log;

import app.rx.RxUtilsKt;

import com.fenvolia.ixvonex.service.ServiceIxvoNex;
import com.fenvolia.common.BaseApplication;
import com.fenvolia.common.LazyHandlers;
import com.fenvolia.common.SettingsPrefs;
import com.fenvolia.common.SynchronizedLazy;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;

/**
 * Emits shakes from the linear acceleration sensor when it exists, and from the accelerometer
 * otherwise, with a different filter for each.
 */
public final class ShakeDetector {
    private final Context context;
    /**
     * Created on first use. isListening and stopListening also touch it, so it exists even when
     * the accelerometer is the chosen source.
     */
    private final Lazy linearSensor;
    private final Lazy shakeTracker;
    private final Lazy alternateSensor;
    /**
     * Decided once on first access and fixed from then on. Both observeShakes and observeMagnitude
     * branch on its sensor type.
     */
    private final Lazy accelSensor;
    /**
     * Y sign of the last event passed by the direction filter. It starts false and lives on the
     * detector, so every pipeline built from this instance shares it.
     */
    private boolean wasNegative;
    public static final ShakeDetector.Companion Companion = new ShakeDetector.Companion();
    public static final int maxSamples = 8;
    private static final SynchronizedLazy thresholdProperty = LazyHandlers.createLazy(() -> {
        // The stored setting minus 0.5. With a stored 1.1 the g-force cut-off is 0.6, and
        // getDirectionThreshold adds the 0.5 back to get 1.1.
        float threshold = SettingsPrefs.getFloat(BaseApplication.getContext(), "setupshakevalue", 1.1f) - 0.5f;
        Log.d("Shake", "threshold set to " + threshold);
        return threshold;
    });

    public ShakeDetector(Context context) {
        this.context = context;
        // Unlike the accelerometer source, this one gets 1000000 as its last argument instead of
        // null.
        this.linearSensor = LazyKt.lazy(() -> new SensorSource(Sensor.TYPE_LINEAR_ACCELERATION, 0, false, Integer.valueOf(1000000)));
        this.shakeTracker = LazyKt.lazy(() -> new ShakeTracker(this.context));
        this.alternateSensor = LazyKt.lazy(() -> new SensorSource(Sensor.TYPE_ACCELEROMETER, 0, false, null));
        this.accelSensor = LazyKt.lazy(() -> {
            Log.d("Shake", "Listening for shake");
            SensorSource fromCache = this.getLinearSensor();
            // The fallback hinges on hasSensor of the linear source; the accelerometer source is
            // created only when this check fails.
            if (fromCache.hasSensor()) {
                IxvoNexHelper.logServiceWarning("Will use linear acceleration to detect shake.");
                return fromCache;
            }
            IxvoNexHelper.logServiceWarning("COULDN'T register linear acceleration shake listener. Let's try the alternative.");
            return this.getAlternateSensor();
        });
    }

    private final float gForce(WristEvent e) {
        // Dividing each axis by standard gravity gives the magnitude in g: a reading of (0,
        // 9.80665, 0) yields 1.0.
        float ax = e.getValues()[0] / 9.80665f;
        float ay = e.getValues()[1] / 9.80665f;
        float az = e.getValues()[2] / 9.80665f;
        return (float)Math.sqrt(ax * ax + ay * ay + az * az);
    }

    private final ShakeTracker getShakeTracker() {
        return (ShakeTracker)this.shakeTracker.getValue();
    }

    private final SensorSource getLinearSensor() {
        return (SensorSource)this.linearSensor.getValue();
    }

    private final SensorSource getAlternateSensor() {
        return (SensorSource)this.alternateSensor.getValue();
    }

    private final float getDirectionThreshold() {
        // Adds back the 0.5 removed when the value was loaded, so the direction threshold equals
        // the stored setting.
        return ((Number)thresholdProperty.getValue()).floatValue() + 0.5f;
    }

    private final SensorSource getAccelSensor() {
        return (SensorSource)this.accelSensor.getValue();
    }

    public final boolean isListening() {
        // Reports whether the linear acceleration sensor exists, not whether a listener is
        // registered; startListening relies on this.
        SensorSource sensor = this.getLinearSensor();
        return sensor.hasSensor();
    }

    public final Observable<Float> observeShakes() {
        Observable flow;
        SensorSource accel = this.getAccelSensor();
        Observable flow2 = accel.listen();
        // The choice follows the type of the source picked in accelSensor, so each sensor gets the
        // filter chain meant for it.
        if (accel.getSensorType() == Sensor.TYPE_LINEAR_ACCELERATION) {
            flow = this.buildSimplePipeline(flow2);
        } else {
            flow = this.buildDirectionPipeline(flow2);
        }
        return flow;
    }

    private final Observable buildDirectionPipeline(Observable source) {
        // Only pass events where the Y axis changes sign
        Observable directed = source.filter(o -> {
            WristEvent it = (WristEvent)o;
            // Events with accuracy 0 are dropped before the sign check, so they never update
            // wasNegative.
            if (it.getAccuracy() == 0) {
                return false;
            }
            boolean isNeg = AccelerationUtils.getY(it) < 0.0f;
            // Only a sign change passes. With Y values 2, 3, -1, -4, 5 and wasNegative starting
            // false, only -1 and 5 pass.
            if (this.wasNegative == isNeg) {
                return false;
            }
            this.wasNegative = isNeg;
            return true;
        });
        Observable gForces = directed.map(o -> this.gForce((WristEvent)o));
        Observable strong = gForces.filter(o -> {
            Float gForce = (Float)o;
            // This compares against the loaded value, the setting minus 0.5, so weak swings are
            // dropped before grouping.
            if (gForce < ((Number)thresholdProperty.getValue()).floatValue()) {
                return false;
            }
            Log.d("Shake", "Accepted G-Force: " + gForce);
            return true;
        });
        // Each emission after this step is handled as a List of the Float g-forces that got
        // through, with 1000 ms as the window argument.
        Observable debounced = RxUtilsKt.debounceNonEmpty(strong, 1000L, TimeUnit.MILLISECONDS);
        // Needs at least three direction changes, one of them reaching the direction threshold
        Observable mag = debounced.filter(o -> {
            List it = (List)o;
            int n = it.size();
            Log.d("Shake", n + " direction changes");
            if (n < 3) {
                return false;
            }
            if (!it.isEmpty()) {
                Iterator iterator = it.iterator();
                while (iterator.hasNext()) {
                    // With a setting of 1.1, g-forces 0.7, 0.9 and 1.2 pass because 1.2 reaches
                    // 1.1; g-forces 0.7, 0.8 and 0.9 do not.
                    if (!((Float)iterator.next() < this.getDirectionThreshold())) {
                        return true;
                    }
                }
            }
            return false;
        }).throttleFirst(2L, TimeUnit.SECONDS);
        Observable legacyResults = mag.map(o -> {
            List it = (List)o;
            Object n = thresholdProperty.getValue();
            String it2 = CollectionsKt.joinToString(it, "\n", "", "", -1, "...", null);
            Log.d("Shake", "Accepted Shake with threshold " + n + ":\n" + it2);
            // Emits the largest g-force of the group. maxOrThrow cannot meet an empty list here,
            // because the filter only passes lists of three or more.
            return CollectionsKt.maxOrThrow((Iterable<Float>) it);
        });
        return legacyResults;
    }

    private final Observable buildSimplePipeline(Observable source) {
        // ShakeTracker keeps peak timing between events, so every event must go through the same
        // tracker. Each detected shake becomes a fixed strength of 1.0.
        Observable tracked = source.filter(o -> this.getShakeTracker().detectShake((WristEvent)o));
        Observable legacy = tracked.map(o -> 1.0f);
        return legacy;
    }

    public final Observable<Float> observeMagnitude() {
        Observable flow;
        SensorSource accel = this.getAccelSensor();
        // With linear acceleration, every event is emitted as its absolute Y value. Otherwise the
        // accelerometer shake stream is used, so callers get only the g-force peaks of accepted
        // groups.
        if (accel.getSensorType() == Sensor.TYPE_LINEAR_ACCELERATION) {
            Observable source = accel.listen();
            Observable mapped = source.map(o -> ShakeTracker.absY((WristEvent)o));
            flow = mapped;
        } else {
            flow = this.observeShakes();
        }
        return flow;
    }

    public final void startListening() {
        // When the linear sensor exists, this method does nothing. When it is missing, it saves
        // the 1.1 value and resets the cached threshold.
        if (this.isListening()) {
            return;
        }
        this.saveThreshold(1.1f);
    }

    public final void saveThreshold(float threshold) {
        ServiceIxvoNex.saveShakeValue(this.context, threshold);
        // The shared lazy threshold is reset after saving, so the value cached from settings is
        // not kept.
        thresholdProperty.reset();
    }

    public final void stopListening() {
        Log.d("Shake", "Stop listening for shake");
        // Both sources are stopped whichever one was chosen; getting a source that was never used
        // creates it first.
        this.getLinearSensor().stop();
        this.getAlternateSensor().stop();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns the same static lazy threshold that the pipelines read, so other code can read
         * or reset it.
         */
        public final SynchronizedLazy getThreshold() {
            return thresholdProperty;
        }
    }
}
