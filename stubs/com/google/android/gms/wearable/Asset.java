// Stand-in for the Play services Wear data layer (play-services-wearable): its host, the Play services app,
// can't run here. The data layer is modelled in this process with one peer node; see PeerDevice.
package com.google.android.gms.wearable;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A blob attached to a data item. One made from bytes carries them (getData); one received in a data item
 * from the peer carries only its digest, and its bytes are read through the data layer
 * (Wearable.DataApi.getFdForAsset).
 */
public class Asset {
    private final byte[] data;
    private final String digest;

    private Asset(byte[] data, String digest) {
        this.data = data;
        this.digest = digest;
    }

    public static Asset createFromBytes(byte[] assetData) {
        if (assetData == null) throw new IllegalArgumentException("Asset data cannot be null");
        return new Asset(assetData.clone(), digestOf(assetData));
    }

    public static Asset createFromRef(String digest) {
        if (digest == null) throw new IllegalArgumentException("Asset digest cannot be null");
        return new Asset(null, digest);
    }

    public byte[] getData() {
        return data == null ? null : data.clone();
    }

    public String getDigest() {
        return digest;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Asset && digest.equals(((Asset) o).digest);
    }

    @Override
    public int hashCode() {
        return digest.hashCode();
    }

    @Override
    public String toString() {
        return "Asset[@" + digest + (data == null ? "" : ", size=" + data.length) + "]";
    }

    private static String digestOf(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(new String(bytes, StandardCharsets.ISO_8859_1).hashCode());
        }
    }
}
