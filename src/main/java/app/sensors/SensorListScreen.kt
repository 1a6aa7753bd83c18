/*
 * Renders a Wear OS sensor list driven by SensorListViewModel. The screen collects uiState as
 * lifecycle-aware Compose state and hands it to ListContent, which shows a spinner, an error text
 * or a scaling list of chips depending on that state. One-shot commands arrive separately through
 * commandFlow and are shown as short toasts. Tapping a chip calls requestSensorCommand, so each
 * tap comes back to this screen as a toast through the command collector.
 */
package app.sensors

import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.wear.compose.foundation.lazy.ScalingLazyColumn
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import androidx.wear.compose.foundation.lazy.ScalingLazyListState
import androidx.wear.compose.foundation.lazy.rememberScalingLazyListState
import androidx.wear.compose.material.Chip
import androidx.wear.compose.material.ChipDefaults
import androidx.wear.compose.material.CircularProgressIndicator
import androidx.wear.compose.material.PositionIndicator
import androidx.wear.compose.material.Scaffold
import androidx.wear.compose.material.Text
import androidx.wear.compose.material.TimeText
import androidx.wear.compose.material.Vignette
import androidx.wear.compose.material.VignettePosition

@Composable
fun SensorListScreen(
    viewModel: SensorListViewModel
) {
    // Collection pauses while the lifecycle is below STARTED, so the value can lag while the
    // screen is in the background.
    val uiState = viewModel
        .uiState
        .collectAsStateWithLifecycle()

    val commands = viewModel.commandFlow
    val context = LocalContext.current
    // Shared by the list and the PositionIndicator so the indicator follows the same scroll
    // position.
    val listState = rememberScalingLazyListState()

    // Keyed on the flow, which stays the same object for one view model, so the collector starts
    // once and is not restarted by recomposition; it is cancelled when the screen leaves
    // composition.
    LaunchedEffect(commands) {
        viewModel.commandFlow.collect { command ->
            when (command) {
                is SensorCommand.ShowMessage -> Toast.makeText(
                    context,
                    command.message,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    Scaffold(
        vignette = {
            Vignette(vignettePosition = VignettePosition.TopAndBottom)
        },
        timeText = {
            TopBarContent()
        },
        positionIndicator = { PositionIndicator(listState) }
    ) {
        // The State object is passed rather than its value, so the read happens inside
        // ListContent.
        ListContent(
            listState = listState,
            viewModel = viewModel,
            uiState = uiState
        )
    }
}

private fun readState(
    state: State<SensorListUiState>
): SensorListUiState {
    return state.value
}

@Composable
private fun TopBarContent() {
    TimeText()
}

@Composable
private fun ListContent(
    listState: ScalingLazyListState,
    viewModel: SensorListViewModel,
    uiState: State<SensorListUiState>
) {
    when (val state = readState(uiState)) {

        is SensorListUiState.Loading -> {
            CircularProgressIndicator(
                modifier = Modifier.fillMaxSize()
            )
        }

        is SensorListUiState.Error -> {
            Text(
                text = state.message,
                modifier = Modifier.fillMaxSize(),
                textAlign = TextAlign.Center
            )
        }

        is SensorListUiState.Success -> {
            ScalingLazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState
            ) {
                buildScalingColumn(
                    state = state,
                    viewModel = viewModel,
                    scope = this
                )
            }
        }
    }
}

private fun buildScalingColumn(
    state: SensorListUiState.Success,
    viewModel: SensorListViewModel,
    scope: ScalingLazyListScope
) {
    // A fixed header item always appears first, above the sensor chips.
    scope.item {
        Text(
            text = "Tap a sensor to copy its IxvoNex command",
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center
        )
    }

    // Items are addressed by index with no keys, so after a reorder the chips are matched to
    // sensors by position.
    scope.items(state.sensors.size) { index ->
        val sensor = state.sensors[index]

        // Captures this row's sensor; the resulting command comes back through commandFlow as a
        // toast.
        val onSensorClick: () -> Unit = {
            viewModel.requestSensorCommand(sensor)
        }
        val dropChipColors = ChipDefaults.secondaryChipColors()

        Chip(
            label = {
                Text(text = sensor.name)
            },
            onClick = onSensorClick,
            modifier = Modifier.fillMaxWidth(),
            secondaryLabel = {
                Text(text = "ID: ${sensor.typeId}")
            },
            colors = dropChipColors
        )
    }
}
