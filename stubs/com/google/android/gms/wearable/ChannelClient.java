// Stand-in for the Play services Wear data layer (play-services-wearable): its host, the Play services app,
// can't run here. The data layer is modelled in this process with one peer node; see PeerDevice.
package com.google.android.gms.wearable;

/** The channel client; only its Channel type is used here. The stand-in opens no channels. */
public abstract class ChannelClient {
    public interface Channel {
    }
}
