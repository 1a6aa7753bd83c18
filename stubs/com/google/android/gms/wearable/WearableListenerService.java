// Stand-in for the Play services Wear data layer (play-services-wearable): its host, the Play services app,
// can't run here. The data layer is modelled in this process with one peer node; see PeerDevice.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.List;

/**
 * Base of the app's listener service, which the manifest declares with the data layer's intent filters
 * (com.google.android.gms.wearable.MESSAGE_RECEIVED / DATA_CHANGED / CAPABILITY_CHANGED, data scheme
 * "wear"). The data-layer stand-in calls these callbacks on the main thread, on the running instance (each
 * registers itself in onCreate and leaves in onDestroy) or on one it creates; see PeerDevice.
 */
public abstract class WearableListenerService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        DataLayer.listenerCreated(this);
    }

    @Override
    public void onDestroy() {
        DataLayer.listenerDestroyed(this);
        super.onDestroy();
    }

    /** The stand-in delivers in this process, not through a binder. */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(MessageEvent messageEvent) {
    }

    public void onDataChanged(DataEventBuffer dataEvents) {
    }

    public void onCapabilityChanged(CapabilityInfo capabilityInfo) {
    }

    public void onPeerConnected(Node peer) {
    }

    public void onPeerDisconnected(Node peer) {
    }

    public void onConnectedNodes(List<Node> connectedNodes) {
    }

    /** The stand-in opens no channels, so it never calls this. */
    public void onChannelOpened(ChannelClient.Channel channel) {
    }

    /** The stand-in opens no channels, so it never calls this. */
    public void onChannelClosed(Channel channel, int closeReason, int appSpecificErrorCode) {
    }
}
