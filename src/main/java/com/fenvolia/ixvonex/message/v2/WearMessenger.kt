/*
 * Exchanges JSON envelopes with a paired Wear OS node over one Wearable message path, acting as
 * both caller and responder. sendInternal picks a connected node and wraps the payload in an
 * envelope with a random id. For requests it parks a CompletableDeferred in pendingRequests under
 * that id. onMessageReceived sends responses to that map and sends requests or one-way messages to
 * the handler registered under the envelope's class name. Requests are answered with the same id.
 */
package com.fenvolia.ixvonex.message.v2

import android.content.Context
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.Wearable
import com.fenvolia.common.GsonHolder
import com.fenvolia.common.toJson
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class WearMessenger(private val context: Context) {
    /**
     * Request id to the deferred awaiting its reply; entries are removed by handleResponse on
     * arrival, or by sendInternal on failure or timeout.
     */
    private val pendingRequests = ConcurrentHashMap<String, CompletableDeferred<String>>()
    /**
     * Keyed by the class name send and sendOneWay pass; registering the same name again replaces
     * the earlier handler.
     */
    private val handlers = ConcurrentHashMap<String, suspend (String) -> String>()

    private val messageClient by lazy { Wearable.getMessageClient(context) }
    private val nodeClient by lazy { Wearable.getNodeClient(context) }
    /**
     * SupervisorJob keeps one failed message coroutine from cancelling the others.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    companion object {
        private const val MESSAGE_PATH = "/autowearmessage"
        private const val TIMEOUT_MS = 10000L
    }

    /**
     * Handles routing for both requests (sent to you) and responses (to your send() calls).
     */
    fun onMessageReceived(messageEvent: MessageEvent) {
        if (messageEvent.path != MESSAGE_PATH) return

        scope.launch {
            try {
                val json = String(messageEvent.data, Charsets.UTF_8)
                val envelope = GsonHolder.gson.fromJson(json, Envelope::class.java) ?: return@launch

                // A missing or unrecognised type leaves this null, and the message is ignored.
                when (envelope.type ?: return@launch) {
                    MessageType.RESPONSE -> handleResponse(envelope)
                    // One-way messages also run the handler; handleRequest skips the reply for
                    // them.
                    MessageType.REQUEST, MessageType.ONE_WAY -> handleRequest(envelope, messageEvent.sourceNodeId)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Registers a handler for incoming messages whose envelope carries the given class name.
     */
    fun registerHandlerInternal(className: String, handler: suspend (String) -> String) {
        handlers[className] = handler
    }

    private suspend fun handleRequest(envelope: Envelope, sourceNodeId: String) {
        // With no handler, nothing is sent back, so a waiting sender only ends at its timeout.
        val handler = handlers[envelope.className] ?: return

        val result = try {
            handler(envelope.payload)
        } catch (e: Exception) {
            e.printStackTrace()
            // A failing handler also sends no reply; the caller sees a timeout, not this
            // exception.
            return
        }

        if (envelope.type != MessageType.REQUEST) {
            return
        }

        val response = Envelope(
            id = envelope.id,
            type = MessageType.RESPONSE,
            payload = result,
            className = envelope.className
        )

        try {
            val responseJson = response.toJson()
            // Replies to the sending node, reusing the request id so the sender's pendingRequests
            // entry matches.
            Tasks.await(messageClient.sendMessage(sourceNodeId, MESSAGE_PATH, responseJson.toByteArray(Charsets.UTF_8)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun handleResponse(envelope: Envelope) {
        // Removing before completing makes duplicate or late responses no-ops.
        pendingRequests.remove(envelope.id)?.complete(envelope.payload)
    }

    suspend inline fun <reified TRequest : Any, reified TResult> send(request: TRequest): TResult {
        val jsonRequest = request.toJson()
        val jsonResponse = sendInternal(jsonRequest, TRequest::class.java.name, MessageType.REQUEST)
        val result: TResult? = GsonHolder.gson.fromJson(jsonResponse, TResult::class.java)
        // A response of JSON null deserializes to null and ends up here.
        return result ?: throw IllegalStateException("Failed to deserialize response to ${TResult::class.java.name}")
    }

    /**
     * Sends the payload to the first connected node. For requests, waits for the matching
     * response up to the timeout; for one-way messages, returns an empty string.
     */
    suspend fun sendInternal(payload: String, className: String, type: MessageType): String = withContext(Dispatchers.IO) {
        val nodes = Tasks.await(nodeClient.connectedNodes)
        // With several connected nodes, only the first in the returned list is used.
        val nodeId = nodes.firstOrNull()?.id
            ?: throw IllegalStateException("No connected nodes found")

        val requestId = UUID.randomUUID().toString()

        val envelope = Envelope(
            id = requestId,
            type = type,
            payload = payload,
            className = className
        )

        val envelopeJson = envelope.toJson()

        if (type == MessageType.ONE_WAY) {
            Tasks.await(messageClient.sendMessage(nodeId, MESSAGE_PATH, envelopeJson.toByteArray(Charsets.UTF_8)))
            return@withContext ""
        }

        val deferred = CompletableDeferred<String>()
        // Registered before sending so a fast response still finds its entry.
        pendingRequests[requestId] = deferred

        try {
            Tasks.await(messageClient.sendMessage(nodeId, MESSAGE_PATH, envelopeJson.toByteArray(Charsets.UTF_8)))
            // After 10000 ms this throws TimeoutCancellationException, which the catch below
            // handles.
            withTimeout(TIMEOUT_MS) {
                deferred.await()
            }
        } catch (e: Exception) {
            // Only needed on failure; on success handleResponse already removed the entry.
            pendingRequests.remove(requestId)
            throw e
        }
    }

    /**
     * Send a one-way message (no response expected, no timeout).
     */
    suspend inline fun <reified TRequest : Any> sendOneWay(request: TRequest) {
        val jsonRequest = request.toJson()
        sendInternal(jsonRequest, TRequest::class.java.name, MessageType.ONE_WAY)
    }

    private data class Envelope(
        val id: String,
        val type: MessageType?,
        val payload: String,
        val className: String
    )

    enum class MessageType {
        REQUEST,
        RESPONSE,
        ONE_WAY
    }
}
