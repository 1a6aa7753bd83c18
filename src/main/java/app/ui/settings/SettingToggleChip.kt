package app.ui.settings

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.Icon
import androidx.wear.compose.material.Switch
import androidx.wear.compose.material.Text
import androidx.wear.compose.material.ToggleChip
import theme.AppTheme

/**
 * Toggle chip for a boolean setting, with an optional secondary text and an optional icon (written
 * from the decompiled SettingToggleChipKt.java, which stays out of the build).
 */
@Composable
fun SettingToggleChip(
    modifier: Modifier = Modifier,
    iconModifier: Modifier = Modifier,
    text: String,
    checked: Boolean,
    secondaryText: String? = null,
    icon: Int? = null,
    onCheckedChange: ((Boolean) -> Unit)? = null
) {
    AppTheme {
        val chipModifier = modifier.heightIn(75.dp, 100.dp)
        val secondaryLabel: (@Composable RowScope.() -> Unit)? = if (secondaryText != null) {
            {
                Text(secondaryText, Modifier.fillMaxWidth(), overflow = TextOverflow.Clip)
            }
        } else {
            null
        }
        // An icon of 0 is treated like null.
        val startToggleIcon: (@Composable BoxScope.() -> Unit)? = if (icon == null || icon == 0) {
            null
        } else {
            {
                Icon(painterResource(icon), "toggles $text setting", iconModifier)
            }
        }
        // Built even for a null listener, in which case a toggle does nothing.
        val checkedChange: (Boolean) -> Unit = remember(onCheckedChange) { { isChecked -> onCheckedChange?.invoke(isChecked) } }
        ToggleChip(
            checked = checked,
            onCheckedChange = checkedChange,
            label = {
                Text(text, overflow = TextOverflow.Ellipsis, maxLines = 1)
            },
            toggleControl = {
                Switch(
                    checked = checked,
                    modifier = Modifier.semantics { stateDescription = if (checked) "On" else "Off" }
                )
            },
            modifier = chipModifier,
            appIcon = startToggleIcon,
            secondaryLabel = secondaryLabel
        )
    }
}
