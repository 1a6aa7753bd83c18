package app.sensors;

import java.util.List;

public interface SensorRepository {
    /**
     * SystemSensorRepository fills it with one SensorUiModel per device sensor.
     */
    List<SensorUiModel> getSensors();
}
