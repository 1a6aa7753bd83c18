// Stand-in for the Play services Wear data layer (play-services-wearable): its host, the Play services app,
// can't run here. The data layer is modelled in this process with one peer node; see PeerDevice.
package com.google.android.gms.wearable;

import android.net.Uri;

/**
 * A data item: its uri (wear://&lt;node id&gt;/&lt;path&gt;) and its content, read with
 * DataMapItem.fromDataItem.
 */
public interface DataItem {
    Uri getUri();
}
