// Stand-in for the Play services Wear data layer (play-services-wearable): its host, the Play services app,
// can't run here. The data layer is modelled in this process with one peer node; see PeerDevice.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

import java.util.List;

/** Nodes, GoogleApiClient style (Wearable.NodeApi). */
public interface NodeApi {
    /** The peer while it is connected, else no node. */
    PendingResult<GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client);

    /** This device. */
    PendingResult<GetLocalNodeResult> getLocalNode(GoogleApiClient client);

    interface GetConnectedNodesResult extends Result {
        List<Node> getNodes();
    }

    interface GetLocalNodeResult extends Result {
        Node getNode();
    }
}
