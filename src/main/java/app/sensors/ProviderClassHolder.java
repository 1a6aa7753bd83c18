/*
 * Holds a mutable static class name, initially the SensorListViewModel class.
 */
package app.sensors;

public abstract class ProviderClassHolder {
    public static String providerClassName = "app.sensors.SensorListViewModel";
}
