// Stand-in for the Play services Wear data layer (play-services-wearable): its host, the Play services app,
// can't run here. The data layer is modelled in this process with one peer node; see PeerDevice.
package com.google.android.gms.wearable;

import java.util.Set;

/** A capability and the connected nodes that advertise it. */
public interface CapabilityInfo {
    String getName();

    Set<Node> getNodes();
}
