// Stand-in for androidx.wear.compose.material.Text (Wear Compose is not served): BasicText from the
// real Compose foundation, coloured with the given colour or the current content colour.
package androidx.wear.compose.material

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
) {
    val textColor = if (color != Color.Unspecified) color else LocalContentColor.current
    BasicText(
        text = text,
        modifier = modifier,
        style = TextStyle(color = textColor, fontSize = 14.sp, textAlign = textAlign ?: TextAlign.Unspecified),
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
    )
}
