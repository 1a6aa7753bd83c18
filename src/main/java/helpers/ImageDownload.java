package helpers;

import android.graphics.Bitmap;

import com.fenvolia.common.web.ImageManager;
import com.fenvolia.ixvonex.intent.IntentSendMessageBase;

/**
 * An image an action sends with its object: read from its path (file, content, app icon or web
 * address) at the given size, sent as the asset named after assetName. No path, no image.
 */
public class ImageDownload {
    public final String assetName;
    public final Bitmap image;
    public final int width;
    public final int height;
    public final IntentSendMessageBase intent;
    public boolean skipResize;

    public ImageDownload(String assetName, String path, int width, int height, IntentSendMessageBase intent) {
        this.assetName = assetName;
        this.width = width;
        this.height = height;
        this.intent = intent;
        this.image = path == null || path.isEmpty() ? null : ImageManager.getImage(intent.getContext(), path, width, height);
    }
}
