/*
 * Maps every sensor the SensorManager reports to a SensorUiModel of its name, type and vendor. The
 * order of the platform list is kept, and a new list is returned, which is empty if the device
 * reports none.
 */
package app.sensors;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implementa as listas de sensores
 */
public final class SystemSensorRepository implements SensorRepository {

    private final SensorManager sensorManager;

    public SystemSensorRepository(SensorManager sensorManager) {
        // A null manager fails here rather than on the first getSensors call.
        Intrinsics.checkNotNullParameter(sensorManager, "sensorManager");
        this.sensorManager = sensorManager;
    }

    @Override
    public List<SensorUiModel> getSensors() {
        List sensors = this.sensorManager.getSensorList(-1); // -1: todos os tipos de sensor
        Intrinsics.checkNotNullExpressionValue(sensors, "getSensorList(...)");

        Iterable sensorIterable = (Iterable) sensors;
        
        // Gives the list size for a Collection and 10 otherwise, so a list of 12 sensors
        // preallocates 12 slots.
        int capacity = CollectionsKt.collectionSizeOrDefault(sensorIterable, 10);
        List models = new ArrayList(capacity);

        Iterator it = sensorIterable.iterator();
        while (it.hasNext()) {
            Sensor sensor = (Sensor) it.next();
            String name = sensor.getName(); 

            // A sensor reporting a null name or vendor throws NullPointerException here, which
            // ends the whole mapping.
            Intrinsics.checkNotNullExpressionValue(name, "getName(...)");

            int type = sensor.getType();
            String vendor = sensor.getVendor();
            Intrinsics.checkNotNullExpressionValue(vendor, "getVendor(...)");

            models.add(new SensorUiModel(name, type, vendor));
        }

        return (List) models;
    }
}
