/*
 * Picks the first node of a capability's node set, or null when the info or its set is null or the
 * set is empty. Which node counts as first depends on the set's iteration order.
 * onCapabilityChanged uses the result to decide connection state.
 */
package com.fenvolia.ixvonex.message;

import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.Node;

import kotlin.collections.CollectionsKt;

import java.util.Set;

public abstract class NodeResolver {
    public static final Node getConnectedNode(CapabilityInfo capabilityInfo) {
        Node connectedNode;
        if (capabilityInfo != null) {
            Set nodes = capabilityInfo.getNodes();
            if (nodes != null) {
                connectedNode = (Node)CollectionsKt.firstOrNull((Iterable)nodes);
                return connectedNode;
            }
        }

        connectedNode = null;
        return connectedNode;

    }
}
