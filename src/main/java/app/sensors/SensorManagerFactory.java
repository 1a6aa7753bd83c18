/*
 * Provides a SensorManager by delegating to SensorModule and throws NullPointerException if the
 * module returns null.
 */
package app.sensors;

import android.app.Application;
import android.hardware.SensorManager;

import dagger.internal.Preconditions;

public abstract class SensorManagerFactory implements dagger.internal.Factory {

    public static SensorManager provideSensorManager(Application application) {
        return ((SensorManager) Preconditions.checkNotNullFromProvides(SensorModule.INSTANCE.provideSensorManager(application)));
    }

}
