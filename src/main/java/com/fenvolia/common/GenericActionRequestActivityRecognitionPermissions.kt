/*
 * Requests the activity recognition permission when this generic action runs, inside
 * ActivityRxRunner.runSafely, and blocks until the request completes.
 */
package com.fenvolia.common

import android.content.Context
import androidx.annotation.Keep
import com.fenvolia.common.genericactions.GenericAction
import com.fenvolia.reactive.ActivityRxRunner

@Keep
class GenericActionRequestActivityRecognitionPermissions: GenericAction() {
    override fun execute(context: Context) {
        ActivityRxRunner.runSafely {
            it.requestActivityRecognitionPermission("use the Activity Monitor").blockingGet()
        }
    }
}
