package com.fenvolia.ixvonex.keyboard

import com.fenvolia.common.activity.BrowseForRx
import app.rx.observer.l_2

class BrowseForKeyboardCommand protected constructor() :
    BrowseForRx<String>(null, 0, null) {

    /**
     * The picker's string is used unchanged, because convert returns its input as-is.
     */
    override fun createObservable(): l_2<String> =
        KeyComboPicker.showPicker(context)

    /**
     * More than one command can be picked.
     */
    override fun isAllowMulti() = true

    override fun convert(`object`: String) = `object`

    override fun getMessage() = "Do you need help picking a keyboard command?"

    override fun getTitle() = "Keyboard Command"
}
