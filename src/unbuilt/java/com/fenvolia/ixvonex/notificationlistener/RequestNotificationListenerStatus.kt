package com.fenvolia.ixvonex.notificationlistener

import android.content.Context
import com.fenvolia.ixvonex.message.MessageContainerObject

open class RequestNotificationListenerStatus : MessageContainerObject() {
	override val objectType: String
		get() = "autowearrequestnotificationlistenerstatus"

	override val niceName: String
		get() = "Request Notification Listener Status"

	companion object {
		@JvmStatic
		fun getSettingSync(context: Context): Boolean =
			RequestNotificationListenerStatus()
				.sendAndGetResponseRx(
					context,
					60000,
					false,
					ResponseNotificationListenerStatus::class.java
				)
				?.response()?.enabled
				?: false
	}
}
