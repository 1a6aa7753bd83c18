/*
 * Base for Binder client proxies: a subclass takes a request Parcel stamped with the interface
 * descriptor, writes its arguments, then calls transactAndRead with a transaction code.
 */
package util.concurrent;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteStub implements IInterface {
    private final IBinder remote;

    private final String descriptor;

    protected RemoteStub(final IBinder remote, final String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    protected final void transactAndRead(final int code, final Parcel parcel) throws RemoteException {
        final Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(code, parcel, reply, 0);
            // readException rethrows any exception the remote side wrote into the reply.
            reply.readException();
        } finally {
            // Both parcels are recycled even when the call throws, so the caller must not touch
            // the request parcel afterwards.
            parcel.recycle();
            reply.recycle();
        }
    }

    protected final Parcel obtainRequestParcel() {
        final Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }

    public IBinder asBinder() {
        return this.remote;
    }
}
