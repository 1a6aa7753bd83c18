// Stand-in for androidx.wear.compose.material.ToggleChip (Wear Compose is not served): the chip body
// of the Chip stand-in, toggleable on the real Compose foundation, with the toggle control at its end.
package androidx.wear.compose.material

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.selection.toggleable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

@Composable
fun ToggleChip(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    label: @Composable RowScope.() -> Unit,
    toggleControl: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    appIcon: (@Composable BoxScope.() -> Unit)? = null,
    secondaryLabel: (@Composable RowScope.() -> Unit)? = null,
    enabled: Boolean = true,
) {
    ChipRow(
        modifier = modifier.toggleable(value = checked, enabled = enabled, role = Role.Switch, onValueChange = onCheckedChange),
        label = label,
        secondaryLabel = secondaryLabel,
        start = appIcon,
        end = toggleControl,
    )
}
