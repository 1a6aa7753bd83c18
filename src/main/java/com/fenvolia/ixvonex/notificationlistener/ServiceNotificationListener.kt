/*
 * Runs as the system notification listener and keeps a static isConnected flag for status replies.
 * The service subscribes to the default EventBus in onListenerConnected and unsubscribes in
 * onListenerDisconnected, so it handles a DndRequest only while it is connected.
 */
package com.fenvolia.ixvonex.notificationlistener

import android.service.notification.NotificationListenerService
import logging.log
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ServiceNotificationListener : NotificationListenerService() {
	companion object ListenerCompanion {
		var isConnected = false
			private set
	}

	override fun onCreate() {
		super.onCreate()
		log("Created")
	}

	override fun onDestroy() {
		super.onDestroy()
		log("Destroyed")
	}

	override fun onListenerConnected() {
		super.onListenerConnected()
		EventBus.getDefault().register(this)
		log("Connected")
		isConnected = true
	}

	override fun onListenerDisconnected() {
		super.onListenerDisconnected()
		log("Disconnected")
		EventBus.getDefault().unregister(this)
		isConnected = false
	}

	class DndRequest(val dndEnabled: Boolean)

	@Subscribe
	fun onRequestChangeDnd(request: DndRequest) {
		/**
		 * A true dndEnabled asks for the filter that blocks all interruptions, and false asks for
		 * the one that allows them all.
		 */
		requestInterruptionFilter(if (request.dndEnabled) INTERRUPTION_FILTER_NONE else INTERRUPTION_FILTER_ALL)
	}
}
