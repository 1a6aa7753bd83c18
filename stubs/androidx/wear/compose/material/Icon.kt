// Stand-in for androidx.wear.compose.material.Icon (Wear Compose is not served): the painter drawn
// with the real foundation Image, tinted with the given colour or the current content colour.
package androidx.wear.compose.material

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

@Composable
fun Icon(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = Color.Unspecified,
) {
    val iconTint = if (tint != Color.Unspecified) tint else LocalContentColor.current
    Image(
        painter = painter,
        contentDescription = contentDescription,
        modifier = modifier.size(24.dp),
        colorFilter = ColorFilter.tint(iconTint),
    )
}
