package settings

/**
 * One entry of a settings screen's list (MainSettings): a title and an optional subtitle. The list
 * draws each kind (items.ToggleSetting, items.ActionSetting, items.IconSetting) its own way.
 */
abstract class MainSetting(
    val title: CharSequence,
    val subtitle: CharSequence? = null
)
