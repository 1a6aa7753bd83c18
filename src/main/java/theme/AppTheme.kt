package theme

import androidx.compose.runtime.Composable
import androidx.wear.compose.material.MaterialTheme

/** The app's Compose theme: the Wear material theme around the content. */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}
