/*
 * Supplies the CoroutineScope from SensorModule.createCoroutineScope and throws
 * NullPointerException if it is null.
 */
package app.sensors;

import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

public abstract class SensorServiceFactory implements dagger.internal.Factory {

    public static CoroutineScope provideSensorHelper() {
        return (((CoroutineScope) Preconditions.checkNotNullFromProvides(SensorModule.INSTANCE.createCoroutineScope())));
    }
}
