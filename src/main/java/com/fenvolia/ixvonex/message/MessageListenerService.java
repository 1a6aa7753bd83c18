/*
 * Runs as a foreground wearable listener that receives and sends IxvoNex messages. Incoming data
 * items that carry a "message" string, and raw messages, are parsed into a MessageContainer; its
 * object is created and then executed in the background. Outgoing sends use one static
 * GoogleApiClient. They first check a stored "wearconnected" preference, otherwise they connect
 * and resolve a node, and then they either put an urgent data item or send a raw message to that
 * node. Capability and peer events update the preference and call empty hooks that subclasses can
 * override.
 */
package com.fenvolia.ixvonex.message;

import ixvonex.app.IxvoNexAppBase;
import ixvonex.app.EventLogger;

import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

import app.rx.BackgroundExecutor;

import callbacks.ValueCallback;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.Channel;
import com.google.android.gms.wearable.ChannelClient;
import com.google.android.gms.wearable.Wearable;
import com.fenvolia.ixvonex.message.v2.RequestHandler;
import com.fenvolia.ixvonex.message.v2.RequestHandlerKt;
import com.fenvolia.ixvonex.message.v2.WearMessenger;
import com.fenvolia.common.SettingsPrefs;
import com.fenvolia.common.tasker.ActionFireResult;
import com.fenvolia.common8.NotificationInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.PutDataMapRequest;

public abstract class MessageListenerService extends ComponentService {
    /**
     * Serves as the log tag, as the foreground notification's id, and through its hashCode as the
     * startForeground id.
     */
    private static String logTag = "ServiceMessageListener";
    /**
     * The node most recently chosen by getCurrentNodeId; it is cleared when a peer other than
     * "cloud" disconnects.
     */
    private static String connectedNodeId;
    /**
     * Shared by every static send path; getGoogleApiClient replaces it whenever it is missing or
     * not connected.
     */
    private static GoogleApiClient apiClient;
    /**
     * Both messenger and requestHandlers are assigned through ServiceFieldInjector during
     * injection in ComponentService.onCreate, before onCreate here attaches each handler to
     * messenger.
     */
    WearMessenger messenger;
    Set requestHandlers;

    /**
     * Synchronized so that concurrent callers cannot build two clients at once. The client it
     * returns may still be unconnected, so each caller connects it with blockingConnect.
     */
    public static synchronized GoogleApiClient getGoogleApiClient(final Context context) {
        if (apiClient == null || !apiClient.isConnected()) {
            apiClient = new GoogleApiClient.Builder(context).addApi(Wearable.API).build();
        }
        return apiClient;
    }

    /**
     * Waits up to 30 seconds to connect and then for the node list, so it must run off the main
     * thread. It drops the node whose id is "cloud", sorts nearby nodes to the front and returns
     * the first one; it returns null when the connect fails or no other node remains.
     */
    public static Node getPreferredNode(GoogleApiClient apiClient) {
        List<Node> nodes = new ArrayList<>();

        ConnectionResult result = apiClient.blockingConnect(30, TimeUnit.SECONDS);
        List<Node> connectedNodes = new ArrayList<>();
        if (result.isSuccess()) {
            for (Node node : (List<Node>) ((NodeApi.GetConnectedNodesResult) Wearable.NodeApi.getConnectedNodes(apiClient).await()).getNodes()) {
                if (!node.getId().equals("cloud"))
                    connectedNodes.add(node);
            }
        }

        if (connectedNodes.size() > 0) {
            // A nearby first argument always ranks ahead. For example, with a remote node A and a
            // nearby node B, B is sorted to index 0 and returned.
            Collections.sort(connectedNodes, new Comparator() {
                private int compareNodes(Node node0, Node node1) {
                    if (node0.isNearby()) {
                        return -1;
                    } else if (node1.isNearby()) {
                        return 1;
                    }
                    return 0;
                }

                @Override
                public int compare(Object o1, Object o2) {
                    return compareNodes(((Node) o1), ((Node) o2));
                }
            });
            return connectedNodes.get(0);
        } else {
            return null;
        }
    }

    /**
     * Prefers the connection id recorded by EventLogger while that node is still in the connected
     * list. Otherwise it resolves a node again through getPreferredNode, which connects and lists
     * nodes a second time, and stores the result in connectedNodeId.
     */
    private static synchronized String getCurrentNodeId(GoogleApiClient apiClient) {
        String connectionId = EventLogger.getConnectionId();
        ArrayList<String> connectedNodeIds = getConnectedNodeIds(apiClient);
        if (connectionId != null && connectedNodeIds.contains(connectionId)) {
            return connectionId;
        }

        connectedNodeId = null;
        Node node = getPreferredNode(apiClient);
        if (node != null) connectedNodeId = node.getId();

        return connectedNodeId;
    }

    /**
     * Besides returning the node ids, it writes the "wearconnected" preference: true when any node
     * is listed, including the "cloud" node that getPreferredNode skips. When the connect fails,
     * it returns an empty list and leaves the preference unchanged.
     */
    public static ArrayList<String> getConnectedNodeIds(GoogleApiClient apiClient) {
        ArrayList<String> nodes = new ArrayList<String>();
        ConnectionResult result =
                apiClient.blockingConnect(30, TimeUnit.SECONDS);
        if (result.isSuccess()) {
            for (Node node : (List<Node>) ((NodeApi.GetConnectedNodesResult) Wearable.NodeApi.getConnectedNodes(apiClient).await()).getNodes()) {
                nodes.add(node.getId());
            }
            setWearConnected(IxvoNexAppBase.getInstance(), nodes.size() > 0 ? true : false);
        }

        return nodes;
    }

    //region Connection
    public static boolean isWearConnected(Context context) {
        return SettingsPrefs.getBooleanOrDefault(context, "wearconnected", false);
    }

    /**
     * A stored true flag is trusted without contacting any device. Only a false flag leads to a
     * blocking connect and node lookup. A failed connect posts an error notification and returns
     * false.
     */
    public static boolean isConnected(Context context) {
        Boolean connected = isWearConnected(context);
        if (!connected) {
            GoogleApiClient apiClient = getGoogleApiClient(context);
            ConnectionResult result =
                    apiClient.blockingConnect(30, TimeUnit.SECONDS);
            if (result.isSuccess()) {
                String currentNodeId = getCurrentNodeId(apiClient);
                connected = currentNodeId != null;
            } else {

                notifyConnectionError(context, result);
            }
        }
        return connected;
    }

    private static void setWearConnected(Context context, boolean connected) {
        SettingsPrefs.setBoolean(context, "wearconnected", connected);
    }
    //endregion

    //region Logging
    private static ActionFireResult connectionErrorResult(ConnectionResult result) {
        return new ActionFireResult(false, result.getErrorCode() + "", "Error connecting to Google Api Client");
    }

    private static ActionFireResult notConnectedResult() {
        return new ActionFireResult(false, "notconnected", "Not connected to a wear device");
    }

    private void logDebug(String message) {
        Log.d(logTag, message);
    }

    /**
     * For error code 2, the text asks for a Google Play services update and includes the installed
     * version name. If that package lookup fails, the text falls back to the generic message with
     * the code. Either way the message is logged and posted as a max-priority notification whose
     * id is the message text.
     */
    private static void notifyConnectionError(Context context, ConnectionResult connectionResult) {
        String message;
        if (connectionResult.getErrorCode() == 2) {
            message = null;
            try {
                message = "You need to update the Google Play Services version on this device. Current: " + context.getPackageManager().getPackageInfo("com.google.android.gms", 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            message = null;
        }
        if (message == null)
            message = "Error wear connecting: " + connectionResult.getErrorCode();
        EventLogger.logConnection(context, message);
        NotificationInfo notificationInfo = new NotificationInfo(context);
        notificationInfo.setTitle("Error");
        notificationInfo.setText(message);
        notificationInfo.setPriority(Notification.PRIORITY_MAX);
        notificationInfo.setId(message);
        notificationInfo.notifyAutomaticType();
    }

    /**
     * Logs the outcome and turns the Play services Status into an ActionFireResult; a failure
     * carries the status code as a string together with the status message.
     */
    private static ActionFireResult sendStatusResult(Status status) {
        if (status.isSuccess()) {
            EventLogger.logMessageWarning(IxvoNexAppBase.getInstance(), "Message Sent");
            return new ActionFireResult(true);
        } else {
            EventLogger.logMessage(IxvoNexAppBase.getInstance(), "Message not Sent: " + status.getStatusCode() + ": " + status.getStatusMessage());
            return new ActionFireResult(false, status.getStatusCode() + "", status.getStatusMessage());
        }
    }

    private static ActionFireResult noMessageResult() {
        return new ActionFireResult(false, "nomessage", "No message specified. Not sending.");
    }

    /**
     * Runs sendMessage through BackgroundExecutor so the blocking connects stay off the caller's
     * thread; handler is called from inside that background task.
     */
    public static void sendMessageAsync(Context context, PutDataMapRequest dataMap, String message, ValueCallback<ActionFireResult> handler, boolean addTimeStamp) {
        BackgroundExecutor.runInBackground(() -> {
            ActionFireResult result = sendMessage(context, dataMap, message, addTimeStamp);
            handler.run(result);
        });
    }

    public static void sendRawMessageAsync(Context context, String message, ValueCallback<ActionFireResult> handler) {
        BackgroundExecutor.runInBackground(() -> {
            ActionFireResult result = sendRawMessage(context, message);
            handler.run(result);
        });
    }

    /**
     * Checks run in this order: connection, then a null dataMap falls back to a raw send, then a
     * null message is rejected. With a dataMap, the text goes under "message", with the current
     * time in milliseconds under "time" when requested, and the item is put as urgent and waited
     * on.
     */
    public static ActionFireResult sendMessage(Context context, PutDataMapRequest dataMap, String message, boolean addTimeStamp) {
        if (!isConnected(context)) {
            EventLogger.logMessage(IxvoNexAppBase.getInstance(), "Message not Sent: not connected");
            return notConnectedResult();
        }
        if (dataMap == null) return sendRawMessage(context, message);

        if (message == null) return noMessageResult();

        GoogleApiClient apiClient = getGoogleApiClient(context);

        ConnectionResult result =
                apiClient.blockingConnect(30, TimeUnit.SECONDS);
        if (result.isSuccess()) {
            if (addTimeStamp)
                dataMap.getDataMap().putLong("time", new Date().getTime());
            dataMap.getDataMap().putString("message", message);
            try {
                DataApi.DataItemResult rawDataItemResult = ((DataApi.DataItemResult) Wearable.DataApi.putDataItem(apiClient, dataMap.asPutDataRequest().setUrgent()).await());
                return sendStatusResult(rawDataItemResult.getStatus());
            } catch (ArrayIndexOutOfBoundsException ex) {
                return sendRawMessage(context, message);
            }
        } else {
            notifyConnectionError(context, result);
            return connectionErrorResult(result);
        }
    }

    /**
     * Sends the text's bytes in the platform default charset on the path "/autowearmessage" to the
     * node from getCurrentNodeId; when no node is found, it returns the not-connected result.
     */
    public static ActionFireResult sendRawMessage(Context context, String message) {
        if (!isConnected(context)) {
            EventLogger.logMessage(IxvoNexAppBase.getInstance(), "Message not Sent: not connected");
            return notConnectedResult();
        }
        if (message == null) return noMessageResult();

        GoogleApiClient apiClient = getGoogleApiClient(context);

        ConnectionResult result =
                apiClient.blockingConnect(30, TimeUnit.SECONDS);
        if (result.isSuccess()) {
            String nodeId = getCurrentNodeId(apiClient);
            if (nodeId == null) return notConnectedResult();
            MessageApi.SendMessageResult rawMesageResult = ((MessageApi.SendMessageResult) Wearable.MessageApi.sendMessage(apiClient, nodeId, "/autowearmessage", message.getBytes()).await());
            return sendStatusResult(rawMesageResult.getStatus());
        } else {
            notifyConnectionError(context, result);
            return connectionErrorResult(result);
        }
    }
    //endregion

    public abstract boolean isLocalOnly();

    //region Capabilities
    protected void onCapabilitiesUpdated(CapabilityInfo result) {

    }

    /**
     * These hooks are empty here. onCapabilityChanged and the peer callbacks below decide which
     * hook runs: onNoNodes when no device is left, and the nearby or remote hook after
     * onNodeConnected.
     */
    protected void onNoNodes() {

    }

    protected void onNearbyNodeReady() {

    }

    protected void onRemoteNodeReady() {

    }

    protected void onNodeConnected(Node node) {

    }
    //endregion

    public void handleMessage(String data) {
        // Text that yields no container object is ignored; otherwise the object's onCreated runs
        // before the container executes it with inBackground set to true.
        MessageContainer container = new MessageContainer(data, isLocalOnly());
        MessageContainerObject containerObject = container.getContainerObject();
        if (containerObject == null) return;
        containerObject.onCreated(this);
        container.executeObject(MessageListenerService.this, true);
    }

    public void handleContainer(String json, DataMap assets) {
        // Works like handleMessage but passes the whole data map as assets to both onCreated and
        // execution; that map also still holds the "message" key.
        final MessageContainer container = new MessageContainer(json, isLocalOnly());
        logDebug("Got container " + container);
        MessageContainerObject containerObject = container.getContainerObject();
        if (containerObject == null) return;
        containerObject.onCreated(this, assets);
        container.executeObject(MessageListenerService.this, assets, true);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // A foreground notification keeps the service running while it handles messages.
        Notification notification = new NotificationInfo(this)
                .setId(logTag)
                .setTitle("IxvoNex Message Service")
                .setText("Handling IxvoNex Messages")
                .getNotification();
        startForeground(logTag.hashCode(),notification);

        // requestHandlers was filled by super.onCreate through injection; each handler is attached
        // to messenger so it receives the events passed on in onMessageReceived.
        for (Object r:requestHandlers) {
            RequestHandlerKt.attach(messenger, (RequestHandler) r);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

//region Event Listener
    @Override
    public void onChannelClosed(Channel channel, int closeReason, int appSpecificErrorCode) {
        super.onChannelClosed(channel, closeReason, appSpecificErrorCode);
    }

    @Override
    public void onCapabilityChanged(CapabilityInfo capabilityInfo) {
        // The first node in the capability set counts as the connected one. Any node sets the flag
        // to true and fires onNodeConnected, followed by the nearby or remote hook. An empty or
        // null set clears the flag and fires onNoNodes.
        EventLogger.logConnection(this, "Capability changed. Nodes: " + capabilityInfo.getNodes().size());
        super.onCapabilityChanged(capabilityInfo);
        onCapabilitiesUpdated(capabilityInfo);
        Node connectedNode = NodeResolver.getConnectedNode(capabilityInfo);
        if (connectedNode != null) {
            setWearConnected(this, true);
            onNodeConnected(connectedNode);
            if (connectedNode.isNearby())
                onNearbyNodeReady();
            else
                onRemoteNodeReady();
        } else {
            setWearConnected(this, false);
            onNoNodes();
        }
    }

    @Override
    public void onChannelOpened(ChannelClient.Channel channel) {
        super.onChannelOpened(channel);
    }

    @Override
    public void onConnectedNodes(List
                          list) {
        super.onConnectedNodes(list);
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        logDebug("onDataChanged");
        // Only changed items with a "message" string are handled; other event types and items
        // without that key are skipped.
        for (DataEvent event : (Iterable<DataEvent>) dataEvents) {
            // type 1: data item changed
            if (event.getType() == 1) {
                DataMapItem item = DataMapItem.fromDataItem(event.getDataItem());
                String json = item.getDataMap().getString("message");
                if (json != null) {
                    handleContainer(json, item.getDataMap());
                }
            }
        }
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        super.onMessageReceived(messageEvent);
        // The payload is decoded with the default charset, the same as the encoding in
        // sendRawMessage. Each message goes both through container handling and to messenger.
        String message = new String(messageEvent.getData());
        Log.v("MESSAGE", message);
        handleMessage(message);
        messenger.onMessageReceived(messageEvent);
    }

    @Override
    public void onPeerConnected(Node node) {
        super.onPeerConnected(node);
        EventLogger.logConnection(this, "Connected to " + node.getId() + ": " + node.getDisplayName() + "; Nearby: " + node.isNearby());
        // The "cloud" node does not change the connection state, in line with its exclusion in
        // getPreferredNode.
        if ("cloud".equals(node.getId())) return;

        setWearConnected(this, true);
        onNodeConnected(node);

    }

    @Override
    public void onPeerDisconnected(Node node) {
        super.onPeerDisconnected(node);
        EventLogger.logConnection(this, "Disconnected from " + node.getId() + ": " + node.getDisplayName() + "; Nearby: " + node.isNearby());
        if ("cloud".equals(node.getId())) return;
        setWearConnected(this, false);
        // A disconnect by any peer other than "cloud" clears the flag and the cached node, even
        // when other nodes are still connected.
        connectedNodeId = null;
        onNoNodes();
    }
    //endregion
}
