/*
 * Client-side binder proxy for IWearableService. Each method gets a parcel from N0(), writes the
 * callbacks object first as a strong binder, then writes the request arguments, and passes the
 * parcel with a fixed code to a. requestSync sends only the callbacks, while putAsset, putDataItem
 * and openChannel each add one object through a0_2.c. sendMessage writes the node id, path and
 * payload directly.
 */
package app.wearable.bridge;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.wearable.a0_2;
import com.google.android.gms.internal.wearable.a_2;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.internal.zzf;

public final class WearableServiceProxy extends a_2 implements IInterface {
    WearableServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.wearable.internal.IWearableService");
    }

    public final void requestSync(WearableCallbacks callbacks) throws RemoteException {
        Parcel data = N0();
        int ignored = a0_2.b;
        // The cast requires the callbacks object to be an IBinder at runtime; a WearableCallbacks
        // that is not one throws ClassCastException before the call is made.
        data.writeStrongBinder((IBinder) callbacks);
        a(15, data);
    }

    public final void putAsset(WearableCallbacks callbacks, Asset asset) throws RemoteException {
        Parcel data = N0();
        int ignored = a0_2.b;
        data.writeStrongBinder((IBinder) callbacks);
        a0_2.c(data, asset);
        a(13, data);
    }

    public final void putDataItem(WearableCallbacks callbacks, PutDataRequest putDataRequest) throws RemoteException {
        Parcel data = N0();
        int ignored = a0_2.b;
        data.writeStrongBinder((IBinder) callbacks);
        a0_2.c(data, putDataRequest);
        a(6, data);
    }

    public final void sendMessage(WearableCallbacks callbacks, String nodeId, String path, byte[] payload) throws RemoteException {
        Parcel data = N0();
        int ignored = a0_2.b;
        data.writeStrongBinder((IBinder) callbacks);
        // The node id, path and payload follow the binder in this fixed order, which the receiving
        // side must read in the same sequence. A null payload is written as a null array.
        data.writeString(nodeId);
        data.writeString(path);
        data.writeByteArray(payload);
        a(12, data);
    }

    public final void openChannel(WearableCallbacks callbacks, zzf request) throws RemoteException {
        Parcel data = N0();
        int ignored = a0_2.b;
        data.writeStrongBinder((IBinder) callbacks);
        a0_2.c(data, request);
        a(16, data);
    }
}
