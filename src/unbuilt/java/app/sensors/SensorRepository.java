package app.sensors;

import java.util.List;

public interface SensorRepository {
    /**
     * Returns a raw list. SystemSensorRepository fills it with SensorUiModel items.
     */
    List getSensors();
}
