package timetext

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.Text
import androidx.wear.compose.material.TimeText

/** The Scaffold's time-text slot: the time, with the title under it when there is one. */
fun timeTextWithTitle(title: String?): @Composable () -> Unit = {
    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top) {
        TimeText()
        if (title != null) Text(text = title, modifier = Modifier.padding(top = 2.dp))
    }
}
