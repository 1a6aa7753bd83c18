/*
 * Answers a status request by reading ServiceNotificationListener.isConnected and sending a
 * ResponseNotificationListenerStatus back in a CommandWithId built from this request.
 */
package com.fenvolia.ixvonex.notificationlistener

import android.content.Context
import com.fenvolia.ixvonex.message.CommandWithId

class RequestNotificationListenerStatusWear : RequestNotificationListenerStatus() {
	override fun execute(context: Context, fromPhone: Boolean) {
		super.execute(context, fromPhone)
		ResponseNotificationListenerStatus().apply {
			enabled = ServiceNotificationListener.isConnected
		}.also {
			CommandWithId(it.toMessageJson(), this).sendAsync(context, {})
		}
	}
}
