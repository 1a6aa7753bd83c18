/*
 * Sends a message by wrapping the node id, path and payload in a SendMessageOperation and
 * returning whatever apiClient.enqueue returns for it.
 */
package app.wearable.bridge;

import api.ApiClient;
import api.PendingResult;
import wearable.MessageApi;

public final class MessageSender implements MessageApi {
    @Override
    public final PendingResult sendMessage(ApiClient apiClient, String nodeId, String path, byte[] payload) {
        return apiClient.enqueue(new SendMessageOperation(this, apiClient, nodeId, path, payload));
    }
}
