package com.fenvolia.common

import android.content.Context
import com.fenvolia.common.genericactions.GenericAction
import com.fenvolia.reactive.ActivityRxRunner

class GenericActionRequestLocationPermissions(private val fullSentence: String) : GenericAction() {

    /**
     * The first argument is an empty string, and the result is awaited with blockingGet().
     */
    override fun execute(context: Context?) {
        ActivityRxRunner.runSafely {
            it.requestBackgroundLocationPermission(
                "",
                fullSentence
            ).blockingGet()
        }
    }
}
