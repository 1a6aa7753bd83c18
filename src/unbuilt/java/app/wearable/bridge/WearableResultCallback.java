/*
 * Adapts the superclass's untyped a(Object) hook for a given ApiClient by casting the value to
 * ApiResult and passing it to k, with d_2.f fixed as the first constructor argument.
 */
package app.wearable.bridge;

import com.google.android.gms.wearable.d_2;

import api.ApiClient;
import api.ApiResult;

abstract class WearableResultCallback extends com.google.android.gms.common.api.internal.b_2 {
    public WearableResultCallback(ApiClient client) {
        super(d_2.f, client);
    }

    /**
     * A value that is not an ApiResult makes the cast throw ClassCastException before k is called.
     */
    @Override
    public final void a(Object obj) {
        super.k((ApiResult) obj);
    }
}
