// Stand-in for androidx.wear.compose.material.MaterialTheme / Colors (Wear Compose is not served):
// a dark colour set provided through a CompositionLocal, with the content colour for text and icons.
package androidx.wear.compose.material

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

@Immutable
class Colors(
    val primary: Color = Color(0xFFAECBFA),
    val surface: Color = Color(0xFF303133),
    val background: Color = Color.Black,
    val onPrimary: Color = Color(0xFF303133),
    val onSurface: Color = Color.White,
    val onSurfaceVariant: Color = Color(0xFFDADCE0),
    val onBackground: Color = Color.White,
)

internal val LocalColors = staticCompositionLocalOf { Colors() }

/** The colour text and icons take when none is given. */
val LocalContentColor = compositionLocalOf { Color.White }

object MaterialTheme {
    val colors: Colors
        @Composable
        @ReadOnlyComposable
        get() = LocalColors.current
}

@Composable
fun MaterialTheme(colors: Colors = MaterialTheme.colors, content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalColors provides colors, LocalContentColor provides colors.onBackground, content = content)
}
