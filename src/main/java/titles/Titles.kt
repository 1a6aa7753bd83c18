package titles

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.Text

/**
 * A screen's title, for the Scaffold's time-text slot: the title at the top centre, or no slot
 * when there is no title.
 */
fun titleOf(title: String?): (@Composable () -> Unit)? = title?.let {
    {
        Box(Modifier.fillMaxWidth().padding(top = 8.dp), contentAlignment = Alignment.TopCenter) {
            Text(text = it)
        }
    }
}
