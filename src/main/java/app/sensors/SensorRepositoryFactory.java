/*
 * Builds a SensorRepository from a SensorManager through SensorModule and throws
 * NullPointerException on a null result.
 */
package app.sensors;

import android.hardware.SensorManager;

import dagger.internal.Preconditions;

public abstract class SensorRepositoryFactory implements dagger.internal.Factory {
    public static SensorRepository provideSensorRepository(SensorManager sensorManager) {
        return (SensorRepository) Preconditions.checkNotNullFromProvides(SensorModule.INSTANCE.provideSensorRepository(sensorManager));
    }

}
