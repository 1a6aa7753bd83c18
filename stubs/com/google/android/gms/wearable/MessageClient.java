// Stand-in for the Play services Wear data layer (play-services-wearable): its host, the Play services app,
// can't run here. The data layer is modelled in this process with one peer node; see PeerDevice.
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;

/** Messages, Task style (Wearable.getMessageClient). Tasks complete at once. */
public abstract class MessageClient {
    /**
     * Sends a message to a node: a task with the message's request id, or, when the node is not the
     * connected peer, failed with an ApiException of status 4000 (TARGET_NODE_NOT_CONNECTED).
     */
    public abstract Task<Integer> sendMessage(String nodeId, String path, byte[] data);
}
