package app.ui.settings

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.wear.compose.material.Chip
import androidx.wear.compose.material.Icon
import androidx.wear.compose.material.Text
import theme.AppTheme

/**
 * Chip with a title, optional subtitle and optional icon (written from the decompiled
 * SettingChipKt.java, which stays out of the build).
 */
@Composable
fun SettingChip(
    modifier: Modifier = Modifier,
    iconModifier: Modifier = Modifier,
    text: String,
    subtitle: String? = null,
    iconRes: Int? = null,
    onClick: (() -> Unit)? = null
) {
    AppTheme {
        val secondaryLabel: (@Composable androidx.compose.foundation.layout.RowScope.() -> Unit)? =
            if (subtitle != null) {
                {
                    Text(subtitle, Modifier.fillMaxSize(), textAlign = TextAlign.Center)
                }
            } else {
                null
            }
        // Resource id 0 counts as no icon.
        val opensIcon: (@Composable androidx.compose.foundation.layout.BoxScope.() -> Unit)? =
            if (iconRes != null && iconRes != 0) {
                {
                    Icon(painterResource(iconRes), "opens $text setting", iconModifier)
                }
            } else {
                null
            }
        // onClick is null when defaulted; the wrapper then does nothing.
        val click: () -> Unit = remember(onClick) { { onClick?.invoke() } }
        Chip(
            label = {
                Text(
                    text,
                    Modifier.fillMaxSize(),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            },
            onClick = click,
            modifier = modifier,
            secondaryLabel = secondaryLabel,
            icon = opensIcon
        )
    }
}
