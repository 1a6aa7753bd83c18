package ixvonex.app;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.Wearable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

/**
 * Reads an asset of a data item through the data layer.
 */
public abstract class AssetLoader {
    /**
     * Null for a missing asset, a failed connection or an asset the data layer can't open.
     */
    public static byte[] loadBytes(Asset asset, GoogleApiClient client) throws IOException {
        if (asset == null) return null;
        if (!client.blockingConnect(3000L, TimeUnit.MILLISECONDS).isSuccess()) return null;
        DataApi.GetFdForAssetResult result = Wearable.DataApi.getFdForAsset(client, asset).await();
        InputStream inputStream = result.getInputStream();
        if (inputStream == null) return null;
        try (InputStream in = inputStream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
            return out.toByteArray();
        }
    }
}
