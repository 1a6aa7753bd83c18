// Stand-in for the Play services Wear data layer (play-services-wearable): its host, the Play services app,
// can't run here. The data layer is modelled in this process with one peer node; see PeerDevice.
package com.google.android.gms.wearable;

/** A channel to a node (the GoogleApiClient-style type). The stand-in opens no channels. */
public interface Channel {
}
