/*
 * Defines the request for the notification listener's status, and getSettingSync sends one and
 * blocks the calling thread until the reply arrives.
 */
package com.fenvolia.ixvonex.notificationlistener

import android.content.Context
import com.fenvolia.ixvonex.message.MessageContainerObject

open class RequestNotificationListenerStatus : MessageContainerObject() {
	override fun getObjectType(): String = "autowearrequestnotificationlistenerstatus"

	override fun getNiceName(): String = "Request Notification Listener Status"

	companion object {
		/**
		 * A null result from sendAndGetResponseRx, or a reply whose enabled is null, makes this
		 * return false.
		 */
		@JvmStatic
		fun getSettingSync(context: Context): Boolean =
			RequestNotificationListenerStatus()
				.sendAndGetResponseRx(
					context,
					60000,
					false,
					ResponseNotificationListenerStatus::class.java
				)
				?.blockingGet()
				.let { it as ResponseNotificationListenerStatus? }
				?.enabled
				?: false
	}
}
