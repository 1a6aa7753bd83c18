/*
 * Executed as a generic action, it asks for the overlay permission through an activity from
 * ActivityRxRunner and waits for the answer; failures are swallowed, so the missing-permission
 * notification is cancelled either way.
 */
package com.fenvolia.common.tasker

import android.content.Context
import androidx.annotation.Keep
import com.fenvolia.common.genericactions.GenericAction
import com.fenvolia.common8.NotificationInfo
import com.fenvolia.reactive.ActivityRxRunner

@Keep
class GenericActionShowOverlayPermission : GenericAction() {
    override fun execute(context: Context) {
        ActivityRxRunner.runSafely {
            runCatching { it.askForOverlayPermissionBecauseOfAndroid10Kt().blockingGet() }
            NotificationInfo.cancelNotification(context, "overlaypermissionsandroid10missing")
        }
    }

}
