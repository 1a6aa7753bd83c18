package com.fenvolia.common8

import android.content.Context
import androidx.annotation.Keep
import com.fenvolia.common.genericactions.GenericAction

@Keep
class GenericActionStopMediaSession: GenericAction() {
    /**
     * Calls close() on the object from getInstance().readInstance().
     */
    override fun execute(context: Context) {
        getInstance().readInstance().close()
    }
}
