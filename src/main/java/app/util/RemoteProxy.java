package app.util;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteProxy implements IInterface {

    private final String descriptor;
    private final IBinder remote;

    /**
     * @param binder      A remote object that is typically the result of calling {@link
     *                    RemoteStub#asBinder}.
     * @param descriptor A descriptor for the remote binder's interface.
     */
    protected RemoteProxy(IBinder binder, String descriptor) {
        this.remote = binder;
        this.descriptor = descriptor;
    }

    /**
     * Executes a non-oneway transaction to the remote binder.
     *
     * <p>Exceptions reported by the remote side are propagated.
     *
     * @throws RemoteException If the remote side throws a {@link RemoteException}, or if any error
     *                         occurs executing this transaction.
     */
    protected final void transactAndReadException(int code, Parcel parcel) throws RemoteException {
        Parcel result = Parcel.obtain();
        try {
            remote.transact(code, parcel, result, 0);
            result.readException();
        } finally {
            parcel.recycle();
            result.recycle();
        }
    }

    /**
     * Executes a oneway transaction with the given transaction code to the remote binder.
     *
     * <p>Errors of the transaction are rethrown without being declared.
     */
    protected final void transactOneway(int code, Parcel data) {
        try {
            try {
                remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Obtains a parcel for a request.
     *
     * <p>The returned parcel's first offset already contains the descriptor for the remote interface.
     */
    protected final Parcel obtainRequestParcel() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(descriptor);
        return obtain;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return remote;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
