/*
 * Callback interface for the wearable listener binder. WearableListenerStub decodes each incoming
 * transaction and calls one of these methods with the decoded value. Because it extends
 * IInterface, implementations must also supply asBinder.
 */
package app.wearable.bridge;

import android.os.IInterface;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.wearable.internal.zzas;
import com.google.android.gms.wearable.internal.zzbj;
import com.google.android.gms.wearable.internal.zzgp;
import com.google.android.gms.wearable.internal.zzhf;
import com.google.android.gms.wearable.internal.zzhg;
import com.google.android.gms.wearable.internal.zzk;
import com.google.android.gms.wearable.internal.zzn;

import java.util.List;

public interface WearableListener extends IInterface {
    void onChannelChanged(zzhf channelChange);

    void onCapabilityChanged(zzn capabilityInfo);

    void onChannelEvent(zzbj channelEvent);

    void onConnectedNode(zzk node);

    void onDataChanged(DataHolder dataHolder);

    void onDataItemBatch(List<zzhg> dataItems);

    void onDataItemChanged(zzhg dataItem);

    void onDataItemDeleted(zzhg dataItem);

    void onMessageReceived(zzgp messageEvent);

    void onPeerInfo(zzas peerInfo);

    /**
     * callback is null when the transaction carried no binder; otherwise it is either the local
     * object found in this process or a new RpcResponseCallbackProxy.
     */
    void onRpcRequest(zzgp request, RpcResponseCallbackProxy callback);
}
