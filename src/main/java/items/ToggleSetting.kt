package items

import settings.MainSetting

/**
 * A setting shown as a toggle chip. [isChecked] reads the current value; [condition] is run when
 * the user toggles the chip and tells whether the change went through, after which the shown state
 * is read again from [isChecked].
 */
class ToggleSetting(
    title: CharSequence,
    subtitle: CharSequence? = null,
    private val checkedGetter: () -> Boolean,
    val condition: Condition
) : MainSetting(title, subtitle) {

    fun interface Condition {
        fun isMet(): Boolean
    }

    val isChecked: Boolean
        get() = checkedGetter()
}
