package items

import settings.MainSetting

/** A setting shown as a chip that runs [action] when clicked. */
class ActionSetting(
    title: CharSequence,
    subtitle: CharSequence? = null,
    private val action: () -> Unit
) : MainSetting(title, subtitle) {

    fun perform() {
        action()
    }
}
