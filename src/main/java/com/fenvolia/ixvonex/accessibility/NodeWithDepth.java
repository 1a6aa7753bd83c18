package com.fenvolia.ixvonex.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

import kotlin.jvm.internal.Intrinsics;

/**
 * Pairs a node with its nesting level. Depth 0 is a direct child of the root that was walked.
 */
public final class NodeWithDepth {
    private final int depth;
    private final AccessibilityNodeInfo node;

    public NodeWithDepth(AccessibilityNodeInfo nodeInfo, int depth) {
        Intrinsics.checkNotNullParameter(nodeInfo, "nodeInfo");
        this.node = nodeInfo;
        this.depth = depth;
    }

    public final AccessibilityNodeInfo getNode() {
        return this.node;
    }
}
