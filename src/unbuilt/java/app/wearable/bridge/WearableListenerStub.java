/*
 * Receiving side of the IWearableListener binder interface. It passes the interface descriptor to
 * A_2, and for each transaction code given to a, it reads the argument with its CREATOR, calls
 * a0_2.b on the parcel and then calls the matching WearableListener method. Codes 1 to 9, 13 and
 * 16 reach a callback, and codes 14, 15 and 17 are read but reach none. Codes 10 to 12 and any
 * unknown code return false.
 */
package app.wearable.bridge;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.internal.wearable.A_2;
import com.google.android.gms.internal.wearable.a0_2;
import com.google.android.gms.wearable.internal.zzas;
import com.google.android.gms.wearable.internal.zzbj;
import com.google.android.gms.wearable.internal.zzcj;
import com.google.android.gms.wearable.internal.zzcl;
import com.google.android.gms.wearable.internal.zzgp;
import com.google.android.gms.wearable.internal.zzhf;
import com.google.android.gms.wearable.internal.zzhg;
import com.google.android.gms.wearable.internal.zzhu;
import com.google.android.gms.wearable.internal.zzk;
import com.google.android.gms.wearable.internal.zzn;

import java.util.ArrayList;

public abstract class WearableListenerStub extends A_2 implements WearableListener {
    public WearableListenerStub() {
        super("com.google.android.gms.wearable.internal.IWearableListener");
    }

    @Override // com.google.android.gms.internal.wearable.A_2
    protected final boolean a(int code, Parcel parcel, Parcel reply, int flags) {
        switch (code) {
            case 1:
                DataHolder dataHolder = (DataHolder) a0_2.a(parcel, DataHolder.CREATOR);
                a0_2.b(parcel);
                onDataChanged(dataHolder);
                break;
            case 2:
                // Codes 2 and 13 both decode a zzgp, but only 13 also carries a response binder
                // and goes to onRpcRequest.
                zzgp messageEvent = (zzgp) a0_2.a(parcel, zzgp.CREATOR);
                a0_2.b(parcel);
                onMessageReceived(messageEvent);
                break;
            case 3:
                zzhg dataItem = (zzhg) a0_2.a(parcel, zzhg.CREATOR);
                a0_2.b(parcel);
                onDataItemChanged(dataItem);
                break;
            case 4:
                zzhg deletedItem = (zzhg) a0_2.a(parcel, zzhg.CREATOR);
                a0_2.b(parcel);
                onDataItemDeleted(deletedItem);
                break;
            case 5:
                // Code 5 carries a typed list rather than a single object, so it is read with
                // Parcel.createTypedArrayList and the zzhg creator. For example, a list of three
                // items yields an ArrayList of size 3 passed to onDataItemBatch.
                ArrayList<zzhg> dataItems = parcel.createTypedArrayList(zzhg.CREATOR);
                a0_2.b(parcel);
                onDataItemBatch(dataItems);
                break;
            case 6:
                zzn capabilityInfo = (zzn) a0_2.a(parcel, zzn.CREATOR);
                a0_2.b(parcel);
                onCapabilityChanged(capabilityInfo);
                break;
            case 7:
                zzbj channelEvent = (zzbj) a0_2.a(parcel, zzbj.CREATOR);
                a0_2.b(parcel);
                onChannelEvent(channelEvent);
                break;
            case 8:
                zzas peerInfo = (zzas) a0_2.a(parcel, zzas.CREATOR);
                a0_2.b(parcel);
                onPeerInfo(peerInfo);
                break;
            case 9:
                zzk node = (zzk) a0_2.a(parcel, zzk.CREATOR);
                a0_2.b(parcel);
                onConnectedNode(node);
                break;
            // Codes 10, 11 and 12 have no case of their own and fall into default, so they are
            // reported as unhandled just like an unknown code such as 42.
            case 10:
            case 11:
            case 12:
            default:
                return false;
            case 13:
                // Parcel values are read in sequence, so the request must be taken before the
                // strong binder that follows it.
                zzgp request = (zzgp) a0_2.a(parcel, zzgp.CREATOR);
                IBinder binder = parcel.readStrongBinder();
                RpcResponseCallbackProxy callback = null;
                // A null binder leaves callback null, and onRpcRequest receives that null.
                if (binder != null) {
                    // Use the local callback object directly when the binder lives in this process
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.wearable.internal.IRpcResponseCallback");
                    if (localInterface instanceof RpcResponseCallbackProxy) {
                        callback = (RpcResponseCallbackProxy) localInterface;
                    } else {
                        // A binder from another process, or one whose local interface is some
                        // other type, is wrapped in a new RpcResponseCallbackProxy.
                        callback = new RpcResponseCallbackProxy(binder);
                    }
                }
                a0_2.b(parcel);
                onRpcRequest(request, callback);
                break;
            case 14:
                // Read to consume the transaction; not dispatched
                zzcl ackEvent = (zzcl) a0_2.a(parcel, zzcl.CREATOR);
                a0_2.b(parcel);
                break;
            case 15:
                // Read to consume the transaction; not dispatched
                zzcj capabilityEvent = (zzcj) a0_2.a(parcel, zzcj.CREATOR);
                a0_2.b(parcel);
                break;
            case 16:
                zzhf channelChange = (zzhf) a0_2.a(parcel, zzhf.CREATOR);
                a0_2.b(parcel);
                onChannelChanged(channelChange);
                break;
            case 17:
                // Read to consume the transaction; not dispatched
                zzhu updateEvent = (zzhu) a0_2.a(parcel, zzhu.CREATOR);
                a0_2.b(parcel);
                break;
        }
        // Reached after each case that breaks, marking the transaction as handled.
        return true;
    }
}
