package color

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import ixvonex.app.IxvoNexAppBase

/** The colour a colour text ("#RRGGBB", "#AARRGGBB" or a colour name) stands for; null when it doesn't parse. */
fun ParseColorString(colorString: String?): Color? = IxvoNexAppBase.parseColor(colorString)?.let { Color(it) }

/** Black on light colours, white on dark ones, so text on the colour stays readable. */
fun contrastingColor(color: Color): Color = if (color.luminance() > 0.5f) Color.Black else Color.White
