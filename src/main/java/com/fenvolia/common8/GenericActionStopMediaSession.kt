/*
 * Defines a keepable generic action whose execute call ignores the given context and delegates
 * entirely to the shared LazyInstanceHolder instance.
 */
package com.fenvolia.common8

import android.content.Context
import androidx.annotation.Keep
import com.fenvolia.common.genericactions.GenericAction

@Keep
class GenericActionStopMediaSession: GenericAction() {
    /**
     * Releases the media session that LazyInstanceHolder holds.
     */
    override fun execute(context: Context) {
        LazyInstanceHolder.getInstance().releaseMediaSession()
    }
}
