// Stand-in for the Play services Wear data layer (play-services-wearable): its host, the Play services app,
// can't run here. The data layer is modelled in this process with one peer node; see PeerDevice.
package com.google.android.gms.wearable;

/** A data item being built: its path and the DataMap to fill; asPutDataRequest gives what DataApi puts. */
public class PutDataMapRequest {
    private final String path;
    private final DataMap dataMap = new DataMap();

    private PutDataMapRequest(String path) {
        this.path = path;
    }

    public static PutDataMapRequest create(String path) {
        if (path == null || !path.startsWith("/") || path.startsWith("//")) {
            throw new IllegalArgumentException("A data item path must start with a single '/': " + path);
        }
        return new PutDataMapRequest(path);
    }

    public DataMap getDataMap() {
        return dataMap;
    }

    /** A snapshot of the map as it is now; later changes to the map don't reach the request. */
    public PutDataRequest asPutDataRequest() {
        return new PutDataRequest(path, dataMap.copy(null));
    }
}
