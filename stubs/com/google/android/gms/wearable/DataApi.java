// Stand-in for the Play services Wear data layer (play-services-wearable): its host, the Play services app,
// can't run here. The data layer is modelled in this process with one peer node; see PeerDevice.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;

import java.io.InputStream;

/** Data items and their assets, GoogleApiClient style (Wearable.DataApi). */
public interface DataApi {
    /** Stores the item on this device and syncs it to the peer (PeerDevice.dataItems()). */
    PendingResult<DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request);

    /** Reads an asset's bytes: those it carries, or those the data layer holds for its digest. */
    PendingResult<GetFdForAssetResult> getFdForAsset(GoogleApiClient client, Asset asset);

    interface DataItemResult extends Result {
        DataItem getDataItem();
    }

    interface GetFdForAssetResult extends Result, Releasable {
        /** The asset's bytes, or null when the data layer has none for it (status not successful). */
        InputStream getInputStream();
    }
}
