package app.util;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base class for the {@link IBinder} implementation of an interface exposed by a remote process.
 *
 */
public abstract class RemoteStub extends Binder implements IInterface {

    /**
     * @param descriptor A descriptor for the remote interface this stub implements.
     */
    protected RemoteStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel parcel, Parcel parcel2, int i) throws RemoteException {
        if (code > 16777215) {
            if (super.onTransact(code, parcel, parcel2, i))
                return true;
        } else {
            parcel.enforceInterface(getInterfaceDescriptor());
        }
        return dispatchTransaction(code, parcel, parcel2, i);
    }

    /**
     * Attempts to dispatch a transaction of the given {@code code} to a method.
     *
     * <p>Implementations can assume that {@link Parcel#enforceInterface} has been called where
     * necessary and results can simply be written to the {@code reply}.
     */
    protected abstract boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2);
}
