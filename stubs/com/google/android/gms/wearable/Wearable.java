// Stand-in for the Play services Wear data layer (play-services-wearable): its host, the Play services app,
// can't run here. The data layer is modelled in this process with one peer node; see PeerDevice.
package com.google.android.gms.wearable;

import android.content.Context;

import com.google.android.gms.common.api.Api;

/** Entry point of the data layer: the GoogleApiClient-style APIs and the Task-style clients. */
public class Wearable {
    public static final Api<WearableOptions> API = new Api<>("Wearable.API");
    public static final DataApi DataApi = DataLayer.DATA_API;
    public static final MessageApi MessageApi = DataLayer.MESSAGE_API;
    public static final NodeApi NodeApi = DataLayer.NODE_API;

    private Wearable() {
    }

    public static MessageClient getMessageClient(Context context) {
        return DataLayer.MESSAGE_CLIENT;
    }

    public static NodeClient getNodeClient(Context context) {
        return DataLayer.NODE_CLIENT;
    }

    public static final class WearableOptions implements Api.ApiOptions.Optional {
        private WearableOptions() {
        }
    }
}
