// Stand-in for the Play services Wear data layer (play-services-wearable): its host, the Play services app,
// can't run here. This is the data layer itself, modelled in this process with two nodes, this device and
// one peer (the other device); the app reaches it through Wearable's APIs and clients, runs and tests
// through PeerDevice, which documents the behaviour.
package com.google.android.gms.wearable;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

final class DataLayer {
    /** WearableStatusCodes.TARGET_NODE_NOT_CONNECTED */
    static final int TARGET_NODE_NOT_CONNECTED = 4000;
    /** WearableStatusCodes.ASSET_UNAVAILABLE */
    static final int ASSET_UNAVAILABLE = 4005;

    static final String ACTION_MESSAGE_RECEIVED = "com.google.android.gms.wearable.MESSAGE_RECEIVED";
    static final String ACTION_DATA_CHANGED = "com.google.android.gms.wearable.DATA_CHANGED";
    static final String ACTION_CAPABILITY_CHANGED = "com.google.android.gms.wearable.CAPABILITY_CHANGED";

    static final NodeImpl LOCAL = new NodeImpl(PeerDevice.LOCAL_NODE_ID, PeerDevice.LOCAL_DISPLAY_NAME);
    static final NodeImpl PEER = new NodeImpl(PeerDevice.PEER_NODE_ID, PeerDevice.PEER_DISPLAY_NAME);

    private static final Object lock = new Object();
    private static boolean peerConnected = true;
    private static final Set<String> peerCapabilities = new LinkedHashSet<>();
    private static final List<PeerDevice.SentMessage> sentMessages = new ArrayList<>();
    private static final List<DataMapItem> putItems = new ArrayList<>();
    /** Asset bytes by digest, for assets that travel as references. */
    private static final Map<String, byte[]> assetBytes = new HashMap<>();
    private static int lastRequestId;
    /** The listener services running now (WearableListenerService.onCreate / onDestroy). */
    private static final List<WearableListenerService> running = new CopyOnWriteArrayList<>();
    /** Events for the app's listener services, not yet delivered (main thread only: delivering). */
    private static final ArrayDeque<Runnable> pending = new ArrayDeque<>();
    private static boolean delivering;

    private DataLayer() {
    }

    // ---- what the app does -------------------------------------------------------------------------

    static SendResult sendMessage(String nodeId, String path, byte[] data) {
        synchronized (lock) {
            if (!peerConnected || !PEER.id.equals(nodeId)) {
                return new SendResult(new Status(TARGET_NODE_NOT_CONNECTED, "Target node not connected: " + nodeId), -1);
            }
            int requestId = ++lastRequestId;
            sentMessages.add(new PeerDevice.SentMessage(nodeId, path, data == null ? new byte[0] : data.clone()));
            return new SendResult(Status.RESULT_SUCCESS, requestId);
        }
    }

    static StoredItem putDataItem(PutDataRequest request) {
        synchronized (lock) {
            DataMap stored = request.getDataMap().copy(DataLayer::keepAssetBytes);
            StoredItem item = new StoredItem(itemUri(LOCAL.id, request.getPath()), stored);
            putItems.add(new DataMapItem(item.uri, stored.copy(null)));
            return item;
        }
    }

    static AssetResult readAsset(Asset asset) {
        byte[] bytes = assetBytes(asset);
        if (bytes == null) {
            return new AssetResult(new Status(ASSET_UNAVAILABLE, "Asset unavailable: " + asset), null);
        }
        return new AssetResult(Status.RESULT_SUCCESS, bytes);
    }

    static List<Node> connectedNodes() {
        synchronized (lock) {
            return peerConnected ? Collections.<Node>singletonList(PEER) : Collections.<Node>emptyList();
        }
    }

    // ---- what the peer does (PeerDevice) -------------------------------------------------------------

    static void setPeerConnected(final boolean connected) {
        final List<String> capabilities;
        synchronized (lock) {
            if (peerConnected == connected) return;
            peerConnected = connected;
            capabilities = new ArrayList<>(peerCapabilities);
        }
        final List<Node> nodes = connected ? Collections.<Node>singletonList(PEER) : Collections.<Node>emptyList();
        deliver(null, null, service -> {
            if (connected) service.onPeerConnected(PEER);
            else service.onPeerDisconnected(PEER);
            service.onConnectedNodes(nodes);
        });
        for (String capability : capabilities) {
            deliverCapability(capability, connected);
        }
    }

    static void addPeerCapability(String name) {
        boolean connected;
        synchronized (lock) {
            if (!peerCapabilities.add(name)) return;
            connected = peerConnected;
        }
        if (connected) deliverCapability(name, true);
    }

    static void deliverMessage(String path, byte[] data) {
        final MessageImpl message;
        synchronized (lock) {
            requirePeer();
            message = new MessageImpl(++lastRequestId, path, data == null ? new byte[0] : data.clone(), PEER.id);
        }
        deliver(ACTION_MESSAGE_RECEIVED, itemUri(PEER.id, path), service -> service.onMessageReceived(message));
    }

    static void deliverDataItem(String path, DataMap dataMap) {
        final StoredItem item;
        synchronized (lock) {
            requirePeer();
            // Assets travel as references; their bytes stay with the data layer (DataApi.getFdForAsset).
            DataMap stored = dataMap.copy(asset -> Asset.createFromRef(keepAssetBytes(asset).getDigest()));
            item = new StoredItem(itemUri(PEER.id, path), stored);
        }
        deliver(ACTION_DATA_CHANGED, item.uri, service -> service.onDataChanged(
                new DataEventBuffer(Collections.<DataEvent>singletonList(new EventImpl(DataEvent.TYPE_CHANGED, item)))));
    }

    static List<PeerDevice.SentMessage> sentMessages() {
        synchronized (lock) {
            return new ArrayList<>(sentMessages);
        }
    }

    static List<DataMapItem> putItems() {
        synchronized (lock) {
            List<DataMapItem> items = new ArrayList<>();
            for (DataMapItem item : putItems) items.add(new DataMapItem(item.getUri(), item.getDataMap().copy(null)));
            return items;
        }
    }

    static byte[] assetBytes(Asset asset) {
        if (asset == null) return null;
        byte[] data = asset.getData();
        if (data != null) return data;
        synchronized (lock) {
            byte[] kept = assetBytes.get(asset.getDigest());
            return kept == null ? null : kept.clone();
        }
    }

    static void clear() {
        synchronized (lock) {
            peerConnected = true;
            peerCapabilities.clear();
            sentMessages.clear();
            putItems.clear();
            assetBytes.clear();
            lastRequestId = 0;
            pending.clear();
        }
    }

    private static void requirePeer() {
        if (!peerConnected) throw new IllegalStateException("The peer is not connected (PeerDevice.connect())");
    }

    private static Asset keepAssetBytes(Asset asset) {
        byte[] data = asset.getData();
        if (data != null) assetBytes.put(asset.getDigest(), data);
        return asset;
    }

    private static Uri itemUri(String nodeId, String path) {
        return new Uri.Builder().scheme("wear").authority(nodeId).path(path).build();
    }

    private static void deliverCapability(String name, boolean connected) {
        Set<Node> nodes = connected ? Collections.<Node>singleton(PEER) : Collections.<Node>emptySet();
        final CapabilityImpl info = new CapabilityImpl(name, nodes);
        deliver(ACTION_CAPABILITY_CHANGED, itemUri(PEER.id, "/" + name), service -> service.onCapabilityChanged(info));
    }

    // ---- delivery to the app's listener services ---------------------------------------------------

    interface Delivery {
        void to(WearableListenerService service);
    }

    static void listenerCreated(WearableListenerService service) {
        running.add(service);
    }

    static void listenerDestroyed(WearableListenerService service) {
        running.remove(service);
    }

    /**
     * Posts the event to the main thread, where it goes to each listener service the manifest declares for
     * the action and data uri (action null: to every declared listener service).
     */
    private static void deliver(final String action, final Uri data, final Delivery delivery) {
        synchronized (lock) {
            pending.add(() -> {
                Application app = hostApplication();
                for (Class<? extends WearableListenerService> type : declaredListeners(app, action, data)) {
                    delivery.to(listener(app, type, action, data));
                }
            });
        }
        new Handler(Looper.getMainLooper()).post(DataLayer::deliverPending);
    }

    /**
     * Runs the posted events in order. Creating a service may run the main looper (the host does), which
     * calls this again: that inner call leaves the events to the outer one, so they keep their order.
     */
    private static void deliverPending() {
        if (delivering) return;
        delivering = true;
        try {
            while (true) {
                Runnable event;
                synchronized (lock) {
                    event = pending.poll();
                }
                if (event == null) return;
                event.run();
            }
        } finally {
            delivering = false;
        }
    }

    private static List<Class<? extends WearableListenerService>> declaredListeners(Application app, String action, Uri data) {
        PackageManager pm = app.getPackageManager();
        List<String> names = new ArrayList<>();
        if (action != null) {
            Intent intent = new Intent(action, data).setPackage(app.getPackageName());
            for (ResolveInfo info : pm.queryIntentServices(intent, 0)) {
                if (info.serviceInfo != null) names.add(info.serviceInfo.name);
            }
        } else {
            try {
                PackageInfo info = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
                if (info.services != null) {
                    for (ServiceInfo service : info.services) names.add(service.name);
                }
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        List<Class<? extends WearableListenerService>> types = new ArrayList<>();
        for (String name : names) {
            Class<?> type;
            try {
                type = Class.forName(name, false, app.getClassLoader());
            } catch (ClassNotFoundException e) {
                continue;
            }
            if (WearableListenerService.class.isAssignableFrom(type) && !types.contains(type) && ofRunningProgram(app, name)) {
                types.add(type.asSubclass(WearableListenerService.class));
            }
        }
        return types;
    }

    /**
     * One manifest declares both programs' listeners: a service whose meta-data "application" names
     * another Application class than the running one belongs to the other program and gets nothing.
     */
    private static boolean ofRunningProgram(Application app, String serviceName) {
        try {
            ServiceInfo info = app.getPackageManager().getServiceInfo(new android.content.ComponentName(app, serviceName), PackageManager.GET_META_DATA);
            String program = info.metaData == null ? null : info.metaData.getString("application");
            return program == null || program.equals(app.getClass().getName());
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    /** The running instance of the service, or a new one (created as the system would, via the host). */
    private static WearableListenerService listener(Application app, Class<? extends WearableListenerService> type,
                                                    String action, Uri data) {
        for (WearableListenerService service : running) {
            if (service.getApplication() != app) {
                running.remove(service); // left from an earlier run or test
            } else if (service.getClass() == type) {
                return service;
            }
        }
        Intent intent = new Intent(action, data).setClassName(app, type.getName());
        try {
            Object controller = Class.forName("org.robolectric.Robolectric")
                    .getMethod("buildService", Class.class, Intent.class).invoke(null, type, intent);
            controller.getClass().getMethod("create").invoke(controller);
            return type.cast(controller.getClass().getMethod("get").invoke(controller));
        } catch (InvocationTargetException e) {
            throw rethrow(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The data-layer stand-in creates services only under Robolectric", e);
        }
    }

    private static Application hostApplication() {
        try {
            return (Application) Class.forName("org.robolectric.RuntimeEnvironment").getMethod("getApplication").invoke(null);
        } catch (InvocationTargetException e) {
            throw rethrow(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The data-layer stand-in delivers only under Robolectric, its host here", e);
        }
    }

    private static RuntimeException rethrow(Throwable t) {
        if (t instanceof RuntimeException) return (RuntimeException) t;
        if (t instanceof Error) throw (Error) t;
        return new RuntimeException(t);
    }

    // ---- the APIs and clients ------------------------------------------------------------------------

    static final DataApi DATA_API = new DataApi() {
        @Override
        public PendingResult<DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request) {
            return new Done<DataItemResult>(new ItemResult(DataLayer.putDataItem(request)));
        }

        @Override
        public PendingResult<GetFdForAssetResult> getFdForAsset(GoogleApiClient client, Asset asset) {
            return new Done<GetFdForAssetResult>(readAsset(asset));
        }
    };

    static final MessageApi MESSAGE_API = new MessageApi() {
        @Override
        public PendingResult<SendMessageResult> sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data) {
            return new Done<SendMessageResult>(DataLayer.sendMessage(nodeId, path, data));
        }
    };

    static final NodeApi NODE_API = new NodeApi() {
        @Override
        public PendingResult<GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
            final List<Node> nodes = connectedNodes();
            return new Done<GetConnectedNodesResult>(new GetConnectedNodesResult() {
                @Override
                public List<Node> getNodes() {
                    return nodes;
                }

                @Override
                public Status getStatus() {
                    return Status.RESULT_SUCCESS;
                }
            });
        }

        @Override
        public PendingResult<GetLocalNodeResult> getLocalNode(GoogleApiClient client) {
            return new Done<GetLocalNodeResult>(new GetLocalNodeResult() {
                @Override
                public Node getNode() {
                    return LOCAL;
                }

                @Override
                public Status getStatus() {
                    return Status.RESULT_SUCCESS;
                }
            });
        }
    };

    static final MessageClient MESSAGE_CLIENT = new MessageClient() {
        @Override
        public Task<Integer> sendMessage(String nodeId, String path, byte[] data) {
            SendResult result = DataLayer.sendMessage(nodeId, path, data);
            if (!result.getStatus().isSuccess()) return Tasks.forException(new ApiException(result.getStatus()));
            return Tasks.forResult(result.getRequestId());
        }
    };

    static final NodeClient NODE_CLIENT = new NodeClient() {
        @Override
        public Task<List<Node>> getConnectedNodes() {
            return Tasks.forResult(connectedNodes());
        }

        @Override
        public Task<Node> getLocalNode() {
            return Tasks.<Node>forResult(LOCAL);
        }
    };

    /** A pending result that is complete from the start; a callback runs on the main thread. */
    static final class Done<R extends Result> extends PendingResult<R> {
        private final R result;
        private volatile boolean canceled;

        Done(R result) {
            this.result = result;
        }

        @Override
        public R await() {
            return result;
        }

        @Override
        public R await(long time, TimeUnit units) {
            return result;
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public void setResultCallback(final ResultCallback<? super R> callback) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!canceled) callback.onResult(result);
            });
        }

        @Override
        public void setResultCallback(ResultCallback<? super R> callback, long time, TimeUnit units) {
            setResultCallback(callback);
        }
    }

    // ---- values --------------------------------------------------------------------------------------

    static final class NodeImpl implements Node {
        final String id;
        final String displayName;

        NodeImpl(String id, String displayName) {
            this.id = id;
            this.displayName = displayName;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getDisplayName() {
            return displayName;
        }

        /** The peer is joined directly (Bluetooth), not through the cloud. */
        @Override
        public boolean isNearby() {
            return true;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Node && id.equals(((Node) o).getId());
        }

        @Override
        public int hashCode() {
            return id.hashCode();
        }

        @Override
        public String toString() {
            return "Node{" + displayName + ", id=" + id + "}";
        }
    }

    static final class StoredItem implements DataItem {
        final Uri uri;
        final DataMap dataMap;

        StoredItem(Uri uri, DataMap dataMap) {
            this.uri = uri;
            this.dataMap = dataMap;
        }

        @Override
        public Uri getUri() {
            return uri;
        }

        @Override
        public String toString() {
            return "DataItem{" + uri + ", " + dataMap + "}";
        }
    }

    static final class EventImpl implements DataEvent {
        private final int type;
        private final DataItem item;

        EventImpl(int type, DataItem item) {
            this.type = type;
            this.item = item;
        }

        @Override
        public int getType() {
            return type;
        }

        @Override
        public DataItem getDataItem() {
            return item;
        }
    }

    static final class MessageImpl implements MessageEvent {
        private final int requestId;
        private final String path;
        private final byte[] data;
        private final String sourceNodeId;

        MessageImpl(int requestId, String path, byte[] data, String sourceNodeId) {
            this.requestId = requestId;
            this.path = path;
            this.data = data;
            this.sourceNodeId = sourceNodeId;
        }

        @Override
        public int getRequestId() {
            return requestId;
        }

        @Override
        public String getPath() {
            return path;
        }

        @Override
        public byte[] getData() {
            return data;
        }

        @Override
        public String getSourceNodeId() {
            return sourceNodeId;
        }
    }

    static final class CapabilityImpl implements CapabilityInfo {
        private final String name;
        private final Set<Node> nodes;

        CapabilityImpl(String name, Set<Node> nodes) {
            this.name = name;
            this.nodes = nodes;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public Set<Node> getNodes() {
            return nodes;
        }
    }

    static final class SendResult implements MessageApi.SendMessageResult {
        private final Status status;
        private final int requestId;

        SendResult(Status status, int requestId) {
            this.status = status;
            this.requestId = requestId;
        }

        @Override
        public int getRequestId() {
            return requestId;
        }

        @Override
        public Status getStatus() {
            return status;
        }
    }

    static final class ItemResult implements DataApi.DataItemResult {
        private final DataItem item;

        ItemResult(DataItem item) {
            this.item = item;
        }

        @Override
        public DataItem getDataItem() {
            return item;
        }

        @Override
        public Status getStatus() {
            return Status.RESULT_SUCCESS;
        }
    }

    static final class AssetResult implements DataApi.GetFdForAssetResult {
        private final Status status;
        private final byte[] bytes;

        AssetResult(Status status, byte[] bytes) {
            this.status = status;
            this.bytes = bytes;
        }

        @Override
        public InputStream getInputStream() {
            return bytes == null ? null : new ByteArrayInputStream(bytes);
        }

        @Override
        public void release() {
        }

        @Override
        public Status getStatus() {
            return status;
        }
    }
}
