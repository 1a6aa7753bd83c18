// Stand-in for the Play services Wear data layer (play-services-wearable): its host, the Play services app,
// can't run here. The data layer is modelled in this process with one peer node; see PeerDevice.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

/** Messages, GoogleApiClient style (Wearable.MessageApi). */
public interface MessageApi {
    /**
     * Sends a message to a node. Only the peer, while connected, can receive one (PeerDevice.sentMessages());
     * any other target gives status 4000 (TARGET_NODE_NOT_CONNECTED).
     */
    PendingResult<SendMessageResult> sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data);

    interface SendMessageResult extends Result {
        /** The id of the sent message; -1 when it was not sent. */
        int getRequestId();
    }
}
