/*
 * Pairs each modifier with its KeyEvent meta flag; Long has none.
 */
package com.fenvolia.ixvonex.keyboard

import android.view.KeyEvent

enum class KeyCodeModifier(val meta: Int?) {
    Shift(KeyEvent.META_SHIFT_ON),
    Control(KeyEvent.META_CTRL_ON),
    Alt(KeyEvent.META_ALT_ON),
    Long(null)
}
