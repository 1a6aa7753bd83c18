// Stand-in for androidx.wear.compose.material.CircularProgressIndicator with a progress (Wear
// Compose is not served): a track ring from startAngle to endAngle and the indicator arc over the
// given fraction of it, drawn on the real Compose Canvas.
package androidx.wear.compose.material

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun CircularProgressIndicator(
    progress: Float,
    modifier: Modifier = Modifier,
    startAngle: Float = 270f,
    endAngle: Float = startAngle,
    indicatorColor: Color = MaterialTheme.colors.primary,
    trackColor: Color = MaterialTheme.colors.onBackground.copy(alpha = 0.1f),
    strokeWidth: Dp = 8.dp,
) {
    Canvas(modifier) {
        val stroke = strokeWidth.toPx()
        val diameter = size.minDimension - stroke
        val topLeft = Offset((size.width - diameter) / 2, (size.height - diameter) / 2)
        // equal angles mean a full ring
        val sweep = ((endAngle - startAngle) % 360f + 360f) % 360f
        val full = if (sweep == 0f) 360f else sweep
        drawArc(trackColor, startAngle, full, false, topLeft, Size(diameter, diameter), style = Stroke(stroke))
        drawArc(indicatorColor, startAngle, full * progress.coerceIn(0f, 1f), false, topLeft, Size(diameter, diameter),
            style = Stroke(stroke, cap = StrokeCap.Round))
    }
}
