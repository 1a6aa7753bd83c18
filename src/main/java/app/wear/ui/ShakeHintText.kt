package app.wear.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.Text
import androidx.wear.compose.material.TimeSource

/**
 * Supplies the fixed shake instructions as the current-time text of the shake setup screen
 * (written once in Kotlin from the decompiled ShakeHintText.java and SetupShakeSingletons.java,
 * which stay out of the build; the screen's time text is `TimeText(timeSource = ShakeHintText())`).
 */
class ShakeHintText internal constructor() : TimeSource {
    override val currentTime: String
        @Composable get() = "Shake your wrist several times. Exit to finish."
}

/** The shake setup screen's text that runs [onClick] when tapped ("Reset"). */
@Composable
fun ShakeHintText(onClick: () -> Unit, text: String) {
    Text(text = text, modifier = Modifier.clickable(onClick = onClick).padding(8.dp))
}
