// Stand-in for the Play services Wear data layer (play-services-wearable): its host, the Play services app,
// can't run here. The data layer is modelled in this process with one peer node; see PeerDevice.
package com.google.android.gms.wearable;

import android.net.Uri;

/** A data item read as a DataMap. */
public class DataMapItem {
    private final Uri uri;
    private final DataMap dataMap;

    DataMapItem(Uri uri, DataMap dataMap) {
        this.uri = uri;
        this.dataMap = dataMap;
    }

    /** Reads a data item the data layer handed out (the map is a copy, as a real read decodes anew). */
    public static DataMapItem fromDataItem(DataItem dataItem) {
        if (!(dataItem instanceof DataLayer.StoredItem)) {
            throw new IllegalArgumentException("Not a data item of the data layer: " + dataItem);
        }
        DataLayer.StoredItem item = (DataLayer.StoredItem) dataItem;
        return new DataMapItem(item.getUri(), item.dataMap.copy(null));
    }

    public Uri getUri() {
        return uri;
    }

    public DataMap getDataMap() {
        return dataMap;
    }
}
