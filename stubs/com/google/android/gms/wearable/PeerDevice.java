// Stand-in for the Play services Wear data layer (play-services-wearable): its host, the Play services app,
// can't run here. This class is what runs and tests use to play the other device.
//
// The stand-in models the data layer in this process with two nodes: this device (id "local") and ONE peer
// (id "peer", display name "Peer", nearby). The peer starts connected, as a paired device is.
// - What the app sends is recorded in order: messages to the peer (MessageApi.sendMessage,
//   MessageClient.sendMessage; to any other node, or while the peer is disconnected, the send fails with
//   status 4000 TARGET_NODE_NOT_CONNECTED and nothing is recorded) and data items it puts
//   (DataApi.putDataItem, with their DataMap and Assets; a put always succeeds, as the real layer keeps the
//   item until it can sync). The app's own puts are not echoed back to its listener.
// - NodeApi.getConnectedNodes / NodeClient.getConnectedNodes give the peer only while it is connected;
//   getLocalNode gives this device. Every pending result or Task is complete from the start (await returns
//   at once), and GoogleApiClient connects at once.
// - Assets: one made from bytes carries them; an item delivered from the peer carries only references
//   (Asset.getDigest), whose bytes the app reads through DataApi.getFdForAsset, as from the real layer.
// - Delivery, the way the system does it: a delivery is posted to the main looper (under Robolectric's
//   paused looper, run it with shadowOf(Looper.getMainLooper()).idle()). There it goes to each service the
//   manifest declares that extends WearableListenerService and whose intent filter matches the event
//   (action com.google.android.gms.wearable.MESSAGE_RECEIVED / DATA_CHANGED / CAPABILITY_CHANGED with the
//   data uri wear://peer/<path>, or wear://peer/<capability> for capabilities, matched by the
//   PackageManager), and whose meta-data "application", when it has one, names the running Application
//   (the manifest holds both programs' listeners). Peer connection events (onPeerConnected / onPeerDisconnected, then onConnectedNodes)
//   go to every declared WearableListenerService. The service gets the callback on its running instance
//   (each registers itself in WearableListenerService.onCreate and leaves in onDestroy); when none runs,
//   the stand-in creates it as the system would, through the host (Robolectric.buildService(...).create()),
//   and it stays running, as while the data layer holds it bound.
// - Deliveries keep their order, also when creating a service runs the main looper.
// - clear() forgets everything recorded and undelivered, and reconnects the peer without events; call it
//   between tests (the state is static, as the real layer outlives the app).
package com.google.android.gms.wearable;

import java.nio.charset.StandardCharsets;
import java.util.List;

public final class PeerDevice {
    public static final String PEER_NODE_ID = "peer";
    public static final String PEER_DISPLAY_NAME = "Peer";
    public static final String LOCAL_NODE_ID = "local";
    public static final String LOCAL_DISPLAY_NAME = "This device";

    private PeerDevice() {
    }

    /** Connects the peer: onPeerConnected, onConnectedNodes, onCapabilityChanged for its capabilities. */
    public static void connect() {
        DataLayer.setPeerConnected(true);
    }

    /** Disconnects the peer: onPeerDisconnected, onConnectedNodes (empty), onCapabilityChanged (no nodes). */
    public static void disconnect() {
        DataLayer.setPeerConnected(false);
    }

    /** The peer advertises a capability (onCapabilityChanged with the peer, if it is connected). */
    public static void advertiseCapability(String name) {
        DataLayer.addPeerCapability(name);
    }

    /** The peer sends the app a message (onMessageReceived). The peer must be connected. */
    public static void deliverMessage(String path, byte[] data) {
        DataLayer.deliverMessage(path, data);
    }

    /**
     * The peer puts a data item (onDataChanged, one TYPE_CHANGED event, uri wear://peer/path). Its assets
     * reach the app as references. The peer must be connected.
     */
    public static void deliverDataItem(String path, DataMap dataMap) {
        DataLayer.deliverDataItem(path, dataMap);
    }

    /** The messages the app sent to the peer, oldest first. */
    public static List<SentMessage> sentMessages() {
        return DataLayer.sentMessages();
    }

    /** The data items the app put, oldest first (copies; uri wear://local/path). */
    public static List<DataMapItem> dataItems() {
        return DataLayer.putItems();
    }

    /** Forgets what was sent, put, advertised and not yet delivered, and reconnects the peer (no events). */
    public static void clear() {
        DataLayer.clear();
    }

    /** A message the app sent. */
    public static final class SentMessage {
        private final String nodeId;
        private final String path;
        private final byte[] data;

        SentMessage(String nodeId, String path, byte[] data) {
            this.nodeId = nodeId;
            this.path = path;
            this.data = data;
        }

        public String getNodeId() {
            return nodeId;
        }

        public String getPath() {
            return path;
        }

        public byte[] getData() {
            return data.clone();
        }

        /** The data as UTF-8 text. */
        public String getText() {
            return new String(data, StandardCharsets.UTF_8);
        }

        @Override
        public String toString() {
            return "SentMessage{" + nodeId + " " + path + " " + getText() + "}";
        }
    }
}
