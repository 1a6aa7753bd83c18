package app.sensors

/**
 * What the sensor list screen shows: a spinner while loading, the sensors, or an error text.
 */
sealed interface SensorListUiState {
    object Loading : SensorListUiState

    data class Success(val sensors: List<SensorUiModel>) : SensorListUiState

    data class Error(val message: String) : SensorListUiState
}
