// Stand-in for androidx.wear.compose.material.ChipDefaults / ChipColors and the Chip overload that
// takes colours (Wear Compose is not served): the colours replace the theme's chip colours.
package androidx.wear.compose.material

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class ChipColors(val background: Color, val content: Color, val secondaryContent: Color)

object ChipDefaults {
    @Composable
    fun primaryChipColors(): ChipColors =
        MaterialTheme.colors.let { ChipColors(it.primary, it.onPrimary, it.onPrimary) }

    @Composable
    fun secondaryChipColors(): ChipColors =
        MaterialTheme.colors.let { ChipColors(it.surface, it.onSurface, it.onSurfaceVariant) }
}

@Composable
fun Chip(
    label: @Composable RowScope.() -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    secondaryLabel: (@Composable RowScope.() -> Unit)? = null,
    icon: (@Composable BoxScope.() -> Unit)? = null,
    enabled: Boolean = true,
    colors: ChipColors,
) {
    val theme = MaterialTheme.colors
    MaterialTheme(
        colors = Colors(
            primary = theme.primary,
            surface = colors.background,
            background = theme.background,
            onPrimary = theme.onPrimary,
            onSurface = colors.content,
            onSurfaceVariant = colors.secondaryContent,
            onBackground = theme.onBackground,
        )
    ) {
        Chip(label = label, onClick = onClick, modifier = modifier, secondaryLabel = secondaryLabel, icon = icon, enabled = enabled)
    }
}
