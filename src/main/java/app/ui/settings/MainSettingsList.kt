package app.ui.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.MaterialTheme
import androidx.wear.compose.material.Text
import items.ActionSetting
import items.IconSetting
import items.ToggleSetting
import settings.MainSetting

/**
 * The list of a settings screen: every setting one under the other, scrollable. [itemContent]
 * draws one setting; by default as a toggle chip, an action chip or plain text, chosen by setting
 * type (written from the decompiled SettingsListSingletons.java, which stays out of the build).
 */
@Composable
fun MainSettingsList(
    settings: List<MainSetting>,
    modifier: Modifier = Modifier,
    itemContent: @Composable (MainSetting) -> Unit = { setting -> SettingItem(setting) }
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 12.dp, vertical = 24.dp)
    ) {
        settings.forEach { setting ->
            key(setting) {
                itemContent(setting)
            }
        }
    }
}

@Composable
private fun SettingItem(setting: MainSetting) {
    val text = setting.title.toString()
    val text2 = setting.subtitle?.toString()
    // 8 dp bottom spacing used by every branch.
    val dp = 8.dp
    if (setting is ToggleSetting) {
        // The checked state is remembered once from the setting's isChecked.
        var checkedState by remember { mutableStateOf(setting.isChecked) }
        val modifier = Modifier.padding(bottom = dp).heightIn(75.dp, 100.dp)
        // When the condition holds, the shown state is reloaded from isChecked; otherwise it stays
        // as it was.
        val onToggle: (Boolean) -> Unit = remember(setting) {
            { _ ->
                if (setting.condition.isMet()) {
                    checkedState = setting.isChecked
                }
            }
        }
        SettingToggleChip(modifier = modifier, text = text, checked = checkedState, secondaryText = text2, onCheckedChange = onToggle)
    } else if (setting is ActionSetting) {
        val modifier = Modifier.padding(bottom = dp).heightIn(75.dp, 100.dp)
        val onClick: () -> Unit = remember(setting) { { setting.perform() } }
        SettingChip(modifier = modifier, text = text, subtitle = text2, onClick = onClick)
    } else {
        // IconSetting rows get 16 dp of top padding, all others none.
        val dp2 = if (setting is IconSetting) 16.dp else 0.dp
        val m = Modifier.fillMaxWidth().padding(top = dp2, bottom = dp)
        Text(text, m, color = MaterialTheme.colors.primary, textAlign = TextAlign.Center)
    }
}
