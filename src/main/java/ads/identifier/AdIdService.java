/*
 * Declares the advertising-ID binder calls: read the ID, and read or set the limit-ad-tracking
 * flag.
 */
package ads.identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdIdService extends IInterface {
    String getId() throws RemoteException;

    boolean isLimitAdTrackingEnabled() throws RemoteException;

    boolean setLimitAdTracking(boolean z) throws RemoteException;
}
