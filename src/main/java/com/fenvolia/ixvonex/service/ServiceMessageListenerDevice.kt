/*
 * Turns wearable messages and connection events into command strings; each command is saved as the
 * last received command and then broadcast as a WearState. Plain-text messages and Bluetooth or
 * cloud connection events are handled at once. Peer connect and disconnect events are queued on a
 * DelayedExecutor built with 5000 before they reach the same handler. Messages containing a brace
 * go to the base class instead.
 */
package com.fenvolia.ixvonex.service

import android.util.Log

import com.fenvolia.ixvonex.message.IxvoNexStatus
import com.fenvolia.ixvonex.util.StateBroadcaster
import com.fenvolia.ixvonex.util.WearState
import com.fenvolia.common.DelayedExecutor
import com.fenvolia.common.tasker.Command
import com.fenvolia.common.tasker.LastReceivedCommand


import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.Node

class ServiceMessageListenerDevice : IxvoNexStatus() {

    override val isBackgroundEnabled: Boolean
        get() = false

    /**
     * One executor serves both peer events, so connect and disconnect dispatches go through the
     * same queue.
     */
    private var delayedDispatcher = DelayedExecutor(5000)

    /**
     * Synchronized on this instance so that posts from different callback threads reach the
     * executor one at a time.
     */
    @Synchronized
    private fun postConnectionEvent(command: String) {
        delayedDispatcher.execute { dispatchCommand(this, command) }
    }

    private fun dispatchCommand(device: ServiceMessageListenerDevice, command: String) =
        device.handleCommand(command)

    override fun onMessageReceived(message: String) {
        // JSON messages go to the base handler, anything else is a plain command
        if (message.contains("{")) {
            super.onMessageReceived(message)
        } else {
            handleCommand(message)
        }
    }

    override fun onPeerConnected(peer: Node) {
        super.onPeerConnected(peer)
        // Deferred through the executor, unlike the Bluetooth and cloud events below, which are
        // handled immediately.
        postConnectionEvent("&CONNECTED&")
    }

    override fun onPeerDisconnected() {
        super.onPeerDisconnected()
        postConnectionEvent("&DISCONNECTED&")
    }

    override fun onBluetoothConnected() {
        super.onBluetoothConnected()
        handleCommand("&CONNECTIONBLUETOOTH&")
    }

    override fun onCloudConnected() {
        super.onCloudConnected()
        handleCommand("&CONNECTIONCLOUD&")
    }

    /**
     * Stores the command before broadcasting it, so it is already saved when the broadcast goes
     * out.
     */
    fun handleCommand(command: String) {
        LastReceivedCommand.setLastReceivedCommand(this, Command(command))
        StateBroadcaster.broadcast(this, WearState(command))
    }

    /**
     * Data item changes are only logged and produce no command.
     */
    override fun onDataChanged(dataEvents: DataEventBuffer) {
        Log.v("DATA", "changed")
    }
}
