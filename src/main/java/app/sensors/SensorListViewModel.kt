/*
 * Holds the sensor list screen state and its one-shot messages. Sensors are loaded once at
 * construction into a state flow that starts as Loading and moves to Success or Error, while click
 * requests produce messages sent over a channel that the screen collects.
 */
package app.sensors

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class SensorListViewModel(
    private val getSensorsUseCase: SensorListUseCase
) : ViewModel() {

    private val mutableState =
        MutableStateFlow<SensorListUiState>(SensorListUiState.Loading)

    val uiState: StateFlow<SensorListUiState> =
        mutableState.asStateFlow()

    /**
     * A default Channel has no buffer, so send suspends until the screen's collector takes the
     * message.
     */
    private val commandChannel =
        Channel<SensorCommand>()

    val commandFlow: Flow<SensorCommand> =
        commandChannel.receiveAsFlow()

    /**
     * Runs a single load per instance; nothing retries after an Error.
     */
    init {
        loadSensors()
    }

    private fun loadSensors() {
        viewModelScope.launch {
            try {
                val list = getSensorsUseCase.getSensors()
                mutableState.value = SensorListUiState.Success(list)
            } catch (e: Exception) {
                // An exception with a null message still yields a readable Error text.
                val message = e.message ?: "Unknown error"
                mutableState.value = SensorListUiState.Error(
                    message
                )
            }
        }
    }

    fun requestSensorCommand(
        sensor: SensorUiModel
    ) {
        viewModelScope.launch {
            // With a typeId of 1 this reads "Use <sensor-1> in IxvoNex command".
            val message =
                "Use <sensor-${sensor.typeId}> in IxvoNex command"
            commandChannel.send(
                SensorCommand.ShowMessage(message)
            )
        }
    }
}
