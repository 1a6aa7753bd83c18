package com.fenvolia.ixvonex.notificationlistener

import com.fenvolia.ixvonex.message.MessageContainerObject

open class ResponseNotificationListenerStatus : MessageContainerObject() {
	override val objectType: String
		get() = "autowearresponsenotificationlistenerstatus"

	override val niceName: String
		get() = "Response Notification Listener Status"

	/**
	 * Null when unset; the requesting side treats null as false.
	 */
	var enabled: Boolean? = null
}
