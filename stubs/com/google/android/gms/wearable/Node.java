// Stand-in for the Play services Wear data layer (play-services-wearable): its host, the Play services app,
// can't run here. The data layer is modelled in this process with one peer node; see PeerDevice.
package com.google.android.gms.wearable;

/** A device of the data layer: this device or the peer. */
public interface Node {
    String getId();

    String getDisplayName();

    boolean isNearby();
}
