package theme

import androidx.compose.runtime.Composable
import androidx.wear.compose.material.MaterialTheme

/** The watch screens' theme: Wear's dark Material colours. */
@Composable
fun PreSetTheme(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}
