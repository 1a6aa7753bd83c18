// Stand-in for androidx.wear.compose.material.Switch (ToggleControls; Wear Compose is not served):
// a track with a thumb on the real Compose foundation, drawn on the right when checked.
package androidx.wear.compose.material

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun Switch(
    checked: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    val colors = MaterialTheme.colors
    val track = if (checked) colors.primary.copy(alpha = if (enabled) 0.5f else 0.25f) else Color.Gray.copy(alpha = 0.5f)
    val thumb = if (checked) colors.primary else Color.LightGray
    Box(
        modifier = modifier.size(width = 32.dp, height = 20.dp).background(track, RoundedCornerShape(10.dp)),
        contentAlignment = if (checked) Alignment.CenterEnd else Alignment.CenterStart,
    ) {
        Box(Modifier.padding(2.dp).size(16.dp).background(thumb, CircleShape))
    }
}
