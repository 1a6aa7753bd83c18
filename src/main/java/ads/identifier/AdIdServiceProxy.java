/*
 * Client side of the advertising-ID binder. Each call writes the interface token and any argument,
 * runs one transaction, reads a single result and then recycles the reply. The transaction codes
 * are 1 to read the ID, 2 to set limit-ad-tracking and 6 to read it.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.core.os.ParcelCompat;

public final class AdIdServiceProxy extends AdIdServiceBase implements AdIdService {
    /**
     * Package-private, so only code in this package can wrap a binder in this proxy.
     */
    AdIdServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final boolean setLimitAdTracking(boolean z) throws RemoteException {
        Parcel newRequestParcel = newRequestParcel();
        ParcelCompat.writeBoolean(newRequestParcel, z);
        Parcel transactAndRead = transactAndRead(2, newRequestParcel);
        boolean b = ParcelCompat.readBoolean(transactAndRead);
        transactAndRead.recycle();
        return b;
    }

    @Override
    public final String getId() throws RemoteException {
        Parcel transactAndRead = transactAndRead(1, newRequestParcel());
        String readString = transactAndRead.readString();
        transactAndRead.recycle();
        return readString;
    }

    @Override
    public final boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel transactAndRead = transactAndRead(6, newRequestParcel());
        boolean b = ParcelCompat.readBoolean(transactAndRead);
        transactAndRead.recycle();
        return b;
    }
}
