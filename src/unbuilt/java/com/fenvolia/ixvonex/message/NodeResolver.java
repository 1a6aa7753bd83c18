package com.fenvolia.ixvonex.message;

import collectionutils.IterableHelper;

import java.util.Set;

import weardata.NodeCapability;
import weardata.WearNode;

public abstract class NodeResolver {
    /**
     * Returns the first node in the capability's set. Returns null when the info is null, its set
     * is null, or the set is empty. Which node comes first depends on the set's iteration order.
     */
    public static final WearNode getConnectedNode(NodeCapability capabilityInfo) {
        WearNode connectedNode;
        if (capabilityInfo != null) {
            Set nodes = capabilityInfo.getNodes();
            if (nodes != null) {
                connectedNode = (WearNode)IterableHelper.firstOrNull((Iterable)nodes);
                return connectedNode;
            }
        }

        connectedNode = null;
        return connectedNode;

    }
}
