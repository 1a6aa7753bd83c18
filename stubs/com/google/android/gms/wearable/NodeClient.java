// Stand-in for the Play services Wear data layer (play-services-wearable): its host, the Play services app,
// can't run here. The data layer is modelled in this process with one peer node; see PeerDevice.
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;

import java.util.List;

/** Nodes, Task style (Wearable.getNodeClient). Tasks complete at once. */
public abstract class NodeClient {
    /** The peer while it is connected, else an empty list. */
    public abstract Task<List<Node>> getConnectedNodes();

    /** This device. */
    public abstract Task<Node> getLocalNode();
}
