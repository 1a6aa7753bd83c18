// Stand-in for androidx.wear.compose.material.Chip (Wear Compose is not served): a rounded, clickable
// row on the real Compose foundation with an optional icon, the label and an optional secondary label.
package androidx.wear.compose.material

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

@Composable
fun Chip(
    label: @Composable RowScope.() -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    secondaryLabel: (@Composable RowScope.() -> Unit)? = null,
    icon: (@Composable BoxScope.() -> Unit)? = null,
    enabled: Boolean = true,
) {
    ChipRow(
        modifier = modifier.clickable(enabled = enabled, role = Role.Button, onClick = onClick),
        label = label,
        secondaryLabel = secondaryLabel,
        start = icon,
        end = null,
    )
}

/** The chip body shared by [Chip] and [ToggleChip]: start slot, labels, end slot. */
@Composable
internal fun ChipRow(
    modifier: Modifier,
    label: @Composable RowScope.() -> Unit,
    secondaryLabel: (@Composable RowScope.() -> Unit)?,
    start: (@Composable BoxScope.() -> Unit)?,
    end: (@Composable () -> Unit)?,
) {
    val colors = MaterialTheme.colors
    CompositionLocalProvider(LocalContentColor provides colors.onSurface) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .background(colors.surface, RoundedCornerShape(24.dp))
                .padding(horizontal = 14.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (start != null) {
                Box(contentAlignment = Alignment.Center, content = start)
                Spacer(Modifier.width(6.dp))
            }
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Center) {
                Row(verticalAlignment = Alignment.CenterVertically, content = label)
                if (secondaryLabel != null) {
                    CompositionLocalProvider(LocalContentColor provides colors.onSurfaceVariant) {
                        Row(verticalAlignment = Alignment.CenterVertically, content = secondaryLabel)
                    }
                }
            }
            if (end != null) {
                Spacer(Modifier.width(6.dp))
                end()
            }
        }
    }
}
