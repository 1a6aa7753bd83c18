// Stand-in for play-services-base's PendingResult, as the Play services Wear data layer uses it (the data
// layer's host, the Play services app, can't run here; see com.google.android.gms.wearable.PeerDevice).
// The data-layer stand-in answers every call at once, so its pending results are already complete.
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

public abstract class PendingResult<R extends Result> {
    public abstract R await();

    public abstract R await(long time, TimeUnit units);

    public abstract void cancel();

    public abstract boolean isCanceled();

    public abstract void setResultCallback(ResultCallback<? super R> callback);

    public abstract void setResultCallback(ResultCallback<? super R> callback, long time, TimeUnit units);
}
