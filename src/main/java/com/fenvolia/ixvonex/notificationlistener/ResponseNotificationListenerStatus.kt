/*
 * Carries the reply to a status request; enabled stays null until the responder sets it, and
 * getSettingSync reads null as false.
 */
package com.fenvolia.ixvonex.notificationlistener

import com.fenvolia.ixvonex.message.MessageContainerObject

open class ResponseNotificationListenerStatus : MessageContainerObject() {
	override fun getObjectType(): String = "autowearresponsenotificationlistenerstatus"

	override fun getNiceName(): String = "Response Notification Listener Status"

	var enabled: Boolean? = null
}
