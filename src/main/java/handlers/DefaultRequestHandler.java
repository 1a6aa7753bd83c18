package handlers;

import android.content.Context;
import android.graphics.Bitmap;

import com.fenvolia.common.web.ImageManager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

/**
 * Lets Picasso load an installed app's icon from an app-icon:&lt;package&gt; URI (the URIs
 * ui.ResourceRequestHandler builds).
 */
public class DefaultRequestHandler extends RequestHandler {
    private final Context context;

    public DefaultRequestHandler(Context context) {
        this.context = context;
    }

    @Override
    public boolean canHandleRequest(Request data) {
        return ui.ResourceRequestHandler.SCHEME.equals(data.uri.getScheme());
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        String packageName = request.uri.getSchemeSpecificPart();
        Bitmap bitmap = ImageManager.getAppIcon(context, packageName);
        if (bitmap == null)
            throw new IOException("No app " + packageName);
        return new Result(bitmap, Picasso.LoadedFrom.DISK);
    }
}
