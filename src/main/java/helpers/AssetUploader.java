package helpers;

import android.content.Context;
import android.graphics.Bitmap;

import com.fenvolia.common.web.ImageManager;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.PutDataMapRequest;

/**
 * Puts an image into the data item a message goes out in, as a PNG asset under its id; the
 * watch saves it with the object (AttachmentStore).
 */
public class AssetUploader {
    public static void sendImage(Context context, Bitmap image, String assetId, PutDataMapRequest messagePath) {
        byte[] bytes = ImageManager.getBitmapBytesNonNull(image, new ImageManager.BitmapBytesArgs());
        messagePath.getDataMap().putAsset(assetId, Asset.createFromBytes(bytes));
    }
}
