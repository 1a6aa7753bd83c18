package pictures;

import android.app.IntentService;
import android.content.Intent;

import com.fenvolia.common.web.ImageManager;

/**
 * Started when a big-picture notification is dismissed: deletes the picture it cached.
 */
public class PictureDeleteService extends IntentService {
    public static final String EXTRA_FILE_NAME = "pictures.EXTRA_FILE_NAME";
    public static final String EXTRA_URL = "pictures.EXTRA_URL";

    public PictureDeleteService() {
        super("PictureDeleteService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) return;
        ImageManager.deleteCachedImage(this, intent.getStringExtra(EXTRA_URL), intent.getStringExtra(EXTRA_FILE_NAME));
    }
}
