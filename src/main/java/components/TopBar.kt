package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.Text
import androidx.wear.compose.material.TimeText

/**
 * A list screen's top bar, for the Scaffold's time-text slot: the time, and the title under it
 * (in the title colour) when there is one; with showTitle the title stands alone, without the time.
 */
fun TopBar(
    modifier: Modifier = Modifier,
    title: String? = null,
    showTitle: Boolean = false,
    titleStyle: Color? = null,
    backgroundColor: Color? = null,
): @Composable () -> Unit = {
    val barModifier = backgroundColor?.let { modifier.background(it) } ?: modifier
    Column(barModifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        if (!showTitle) TimeText()
        if (title != null) {
            Text(text = title, modifier = Modifier.padding(top = 2.dp, bottom = 4.dp), color = titleStyle ?: Color.Unspecified)
        }
    }
}
