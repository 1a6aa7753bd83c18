package richtext

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration

/** Formatted text (bold, italic, underline, colours) in the given colour, centred. */
@Composable
fun RichText(text: AnnotatedString, modifier: Modifier = Modifier, color: Color = Color.White) {
    BasicText(text = text, modifier = modifier, style = TextStyle(color = color, textAlign = TextAlign.Center))
}

/** The spans of HTML-formatted text that Compose can draw: bold, italic, underline and colour. */
fun Spanned.toAnnotatedString(): AnnotatedString = AnnotatedString.Builder(toString()).apply {
    for (span in getSpans(0, length, Any::class.java)) {
        val style = when (span) {
            is StyleSpan -> SpanStyle(
                fontWeight = if (span.style and Typeface.BOLD != 0) FontWeight.Bold else null,
                fontStyle = if (span.style and Typeface.ITALIC != 0) FontStyle.Italic else null,
            )
            is UnderlineSpan -> SpanStyle(textDecoration = TextDecoration.Underline)
            is ForegroundColorSpan -> SpanStyle(color = Color(span.foregroundColor))
            else -> null
        } ?: continue
        addStyle(style, getSpanStart(span), getSpanEnd(span))
    }
}.toAnnotatedString()
