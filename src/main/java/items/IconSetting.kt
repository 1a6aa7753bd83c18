package items

import androidx.annotation.DrawableRes
import settings.MainSetting

/** A heading row of a settings list: its title is shown as text, with room above it. */
class IconSetting(
    title: CharSequence,
    subtitle: CharSequence? = null,
    @DrawableRes val iconRes: Int = 0
) : MainSetting(title, subtitle)
