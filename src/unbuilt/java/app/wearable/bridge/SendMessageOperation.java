/*
 * Holds one message's node id, path and payload for a WearableApiCall. When run, it reaches a
 * WearableServiceProxy through the client and calls sendMessage with a SendMessageCallback built
 * on this operation. A failure becomes a SendMessageResult.
 */
package app.wearable.bridge;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import api.Api;
import api.ApiClient;
import api.Result;

final class SendMessageOperation extends WearableApiCall {
    final String nodeId;
    final String path;
    final byte[] payload;

    SendMessageOperation(MessageSender messageSender, ApiClient apiClient, String nodeId, String path, byte[] payload) {
        super(apiClient);
        this.nodeId = nodeId;
        this.path = path;
        this.payload = payload;
    }

    @Override
    protected final Result createFailedResult(Status status) {
        // The failure result pairs the given Status with request id -1.
        return new SendMessageResult(status, -1);
    }

    @Override
    protected final void execute(Api.Client anyClient) throws RemoteException {
        // The cast requires the Api.Client passed in to be a WearableClient; any other client
        // throws ClassCastException before anything is sent.
        WearableClient wearableClient = (WearableClient) anyClient;
        String nodeId = this.nodeId;
        String path = this.path;
        byte[] payload = this.payload;
        ((WearableServiceProxy) wearableClient.G()).sendMessage(new SendMessageCallback(this), nodeId, path, payload);
    }
}
