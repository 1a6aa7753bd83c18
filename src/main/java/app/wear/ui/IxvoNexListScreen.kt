@file:JvmName("IxvoNexListScreen")

package app.wear.ui

import android.graphics.Bitmap
import androidx.activity.compose.setContent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.MaterialTheme
import androidx.wear.compose.material3.Text
import attachments.AttachmentStore
import color.ParseColorString
import color.contrastingColor
import com.fenvolia.common.BaseApplication
import com.fenvolia.ixvonex.activity.ActivityIxvoNexScreenList
import com.fenvolia.ixvonex.db.attachments.Attachments
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionListWear
import ixvonex.app.IxvoNexHelper
import unnamed.ScaffoldList

/*
 * The list screen's Compose content, written once from the decompiled app/wear/ui/IxvoNexListScreen.java
 * (which stays out of the build): same functions, parameters, layout and texts.
 */

/**
 * Looks up the screen's attachments once, outside composition, and sets a Compose tree that
 * draws the list. Every recomposition reuses that same Attachments object.
 */
fun ActivityIxvoNexScreenList.setupCompose(definition: IxvoNexScreenDefinitionListWear) {
    val attachments = AttachmentStore.getInstance(BaseApplication.getContext()).getForScreen(definition.id)
    setContent {
        IxvoNexList(this, definition, attachments!!)
    }
}

@Composable
private fun IxvoNexList(list: ActivityIxvoNexScreenList, definition: IxvoNexScreenDefinitionListWear, attachments: Attachments) {
    val localContext = LocalContext.current
    // A colour that does not parse yields null, and the theme colour is used instead.
    val backgroundColor = ParseColorString(definition.backgroundColor) ?: MaterialTheme.colors.background
    // A null text colour is passed on as is; ItemRow then derives one from the row background.
    val textColor = ParseColorString(definition.textColor)
    // Holds the last icon shown, reused by items whose own icon is missing
    var imageHolding: Bitmap? = null
    val headerColor = definition.headerColor?.let { ParseColorString(it) }
    ScaffoldList(
        items = definition.items,
        backgroundColor = backgroundColor,
        title = definition.header,
        showTitle = false,
        titleStyle = headerColor,
        showIndicator = false,
        onPreFling = { event -> list.handleGivenEvent(event) },
    ) { item ->
        val fileId = item.iconId?.let { IxvoNexHelper.appendObjectIndex(it, definition) }
        val image = fileId?.let { attachments.getById(it)?.bitmap } ?: imageHolding
        imageHolding = image
        val text = item.getText(localContext)
        val fontSize = definition.textSize?.toFloatOrNull()?.sp
        val rowBackground = ParseColorString(definition.textBackgroundColor)
        // The command is read from the item when the gesture happens, not when the handler is built.
        ItemRow(
            text, image, textColor, fontSize, rowBackground,
            onSingleTap = { list.runCommand(item.commands.singleTap) },
            onDoubleTap = { list.runCommand(item.commands.doubleTap) },
            onLongTap = { list.runCommand(item.commands.longTap) },
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ItemRow(
    text: String,
    image: Bitmap?,
    textColor: Color?,
    fontSize: TextUnit?,
    backgroundColor: Color?,
    onSingleTap: () -> Unit,
    onDoubleTap: () -> Unit,
    onLongTap: () -> Unit,
) {
    // A null background falls back to a theme colour. The resolved value also feeds the text
    // colour fallback below.
    val actualBackgroundColor = backgroundColor ?: MaterialTheme.colors.primary
    val padded = Modifier
        .padding(horizontal = 8.dp, vertical = 2.dp)
        .background(actualBackgroundColor, RoundedCornerShape(100.dp))
        .padding(4.dp)
        .padding(start = 8.dp)
    val modifier = padded
        .clickable { onSingleTap() }
        .combinedClickable(onLongClick = onLongTap, onDoubleClick = onDoubleTap, onClick = onSingleTap)
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        if (image != null) {
            Image(image.asImageBitmap(), "$text icon", Modifier.size(32.dp))
            Spacer(Modifier.width(10.dp))
        }
        // Without a text colour, one is derived from this row's resolved background, not from the
        // list background.
        Text(
            text = text,
            color = textColor ?: contrastingColor(actualBackgroundColor),
            fontSize = fontSize ?: TextUnit.Unspecified,
        )
    }
}
