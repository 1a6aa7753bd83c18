/*
 * Declares the single method that injects dependencies into a SensorListActivity.
 */
package app.sensors;

import com.fenvolia.ixvonex.sensors.activitylist.SensorListActivity;

public interface SensorListInjector {
    void injectSensorListActivity(SensorListActivity activity);
}
