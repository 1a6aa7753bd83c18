package com.fenvolia.ixvonex.message

import android.content.Context
import com.fenvolia.common.SettingsPrefs
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.WearableListenerService
import messaging.PhoneMessenger

/**
 * The phone's listener for the watch: messages (a JSON object is run as its …Device class, any
 * other text is a command), peer connection and the kind of connection (nearby = Bluetooth,
 * otherwise cloud); v2 answers go to the phone's messenger. The connection status is kept in the same "wearconnected" preference the
 * senders read (MessageListenerService.isWearConnected).
 */
abstract class IxvoNexStatus : WearableListenerService() {
    open val isBackgroundEnabled: Boolean
        get() = true

    open fun onMessageReceived(message: String) {
        val container = MessageContainer<MessageContainerObject>(message, false)
        val containerObject = container.containerObject ?: return
        containerObject.onCreated(this)
        container.executeObject(this, false)
    }

    override fun onMessageReceived(messageEvent: MessageEvent) {
        super.onMessageReceived(messageEvent)
        onMessageReceived(String(messageEvent.data))
        PhoneMessenger.messenger.onMessageReceived(messageEvent)
    }

    override fun onPeerConnected(peer: Node) {
        super.onPeerConnected(peer)
        SettingsPrefs.setBoolean(this, "wearconnected", true)
        if (peer.isNearby) onBluetoothConnected() else onCloudConnected()
    }

    override fun onPeerDisconnected(peer: Node) {
        super.onPeerDisconnected(peer)
        SettingsPrefs.setBoolean(this, "wearconnected", false)
        onPeerDisconnected()
    }

    open fun onPeerDisconnected() {}

    open fun onBluetoothConnected() {}

    open fun onCloudConnected() {}

    companion object {
        /**
         * Whether the watch is connected, as last reported.
         */
        @JvmStatic
        fun isStatusOn(context: Context): Boolean = MessageListenerService.isWearConnected(context)
    }
}
