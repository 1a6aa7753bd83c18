package handlers;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

import iconpacks.IconPackLoader;

/**
 * Lets Picasso load an icon from an icon pack app: icon-pack://&lt;package&gt;/&lt;drawable name&gt;
 * (the URIs ui.ContentRequestHandler builds).
 */
public class ContentRequestHandler extends RequestHandler {
    private final Context context;

    public ContentRequestHandler(Context context) {
        this.context = context;
    }

    @Override
    public boolean canHandleRequest(Request data) {
        return ui.ContentRequestHandler.SCHEME.equals(data.uri.getScheme());
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        Bitmap bitmap = IconPackLoader.loadIcon(request.uri.toString());
        return new Result(bitmap, Picasso.LoadedFrom.DISK);
    }
}
