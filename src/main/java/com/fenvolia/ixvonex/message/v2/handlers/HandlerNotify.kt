/*
 * Shows each one-way notify request as a system notification, using the request's title and text
 * on one fixed channel at maximum priority and importance; handle returns nothing to the caller.
 */
package com.fenvolia.ixvonex.message.v2.handlers

import android.app.NotificationManager
import android.content.Context
import androidx.annotation.Keep
import androidx.core.app.NotificationCompat
import com.fenvolia.ixvonex.message.v2.RequestHandlerOneWay
import com.fenvolia.common8.NotificationInfo

@Keep
class HandlerNotify(val context: Context) : RequestHandlerOneWay<RequestNotify>() {
    override suspend fun handle(request: RequestNotify) {
        NotificationInfo(context)
            .setTitle(request.title)
            .setText(request.text)
            .setId(request.text)
            .setChannelId("wtnms")
            .setChannelName("Watch Notification Messages")
            .setChannelDescription(
                "Notifications for messages that come from the IxvoNex app on the watch",
            )
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setImportance(NotificationManager.IMPORTANCE_MAX)
            .notifyAutomaticType()
    }

}
