/*
 * Holds a mutable static class name, initially the SensorListViewModel class.
 */
package app.sensors;

public abstract class ModuleClassHolder {
    public static String moduleClassName = "app.sensors.SensorListViewModel";
}
