package app.sensors

/**
 * One-off commands the sensor list view model sends to its screen.
 */
sealed interface SensorCommand {
    data class ShowMessage(val message: String) : SensorCommand
}
