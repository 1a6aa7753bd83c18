/*
 * Turns node connection events from the MessageListenerService base into marker strings passed to
 * IxvoNexHelper.startCommand. Connecting, losing every node, and a Bluetooth or cloud route each
 * start a distinct marker. Each override runs the base behaviour first and then reports.
 */
package com.fenvolia.ixvonex.service

import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.Node
import com.fenvolia.ixvonex.message.MessageListenerService
import ixvonex.app.IxvoNexHelper

class ServiceMessageListenerWear : MessageListenerService() {
    override fun isLocalOnly(): Boolean {
        return true
    }

    override fun onCapabilitiesUpdated(capabilityInfo: CapabilityInfo?) {
        super.onCapabilitiesUpdated(capabilityInfo)
    }

    override fun onNodeConnected(peer: Node) {
        super.onNodeConnected(peer)
        // State updates are sent before the connected marker is started.
        IxvoNexHelper.sendStateUpdates()
        IxvoNexHelper.startCommand(this, "&CONNECTED&")
    }

    override fun onNoNodes() {
        super.onNoNodes()
        IxvoNexHelper.startCommand(this, "&DISCONNECTED&")
    }

    override fun onNearbyNodeReady() {
        super.onNearbyNodeReady()
        sendStatus("&CONNECTIONBLUETOOTH&")
    }

    private fun sendStatus(connection: String) {
        IxvoNexHelper.startCommand(this, connection)
    }

    override fun onRemoteNodeReady() {
        super.onRemoteNodeReady()
        sendStatus("&CONNECTIONCLOUD&")
    }
}
