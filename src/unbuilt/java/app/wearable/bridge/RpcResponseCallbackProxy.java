/*
 * Sends an RPC response over a binder under the IRpcResponseCallback interface name: a boolean and
 * a byte array are written into a parcel obtained from N0, and the parcel is passed to H0 with
 * code 1.
 */
package app.wearable.bridge;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.wearable.a0_2;

public final class RpcResponseCallbackProxy extends com.google.android.gms.internal.wearable.a_2 implements IInterface {
    RpcResponseCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.wearable.internal.IRpcResponseCallback");
    }

    public final void onRpcResponse(boolean value, byte[] payload) throws RemoteException {
        Parcel parcel = N0();
        int i = a0_2.b;
        // The boolean goes in as an int, 1 or 0, ahead of the array, and the receiving side must
        // read the two in that order.
        parcel.writeInt(value ? 1 : 0);
        parcel.writeByteArray(payload);
        H0(1, parcel);
    }
}
