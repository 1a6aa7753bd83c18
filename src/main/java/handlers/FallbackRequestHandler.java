package handlers;

import android.content.Context;

import com.fenvolia.file.IFileWrapper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

import okio.Okio;

/**
 * Lets Picasso load a plain path without a scheme ("/sdcard/a.png"), which none of its own
 * handlers takes, through the file wrappers (raw file or storage document).
 */
public class FallbackRequestHandler extends RequestHandler {
    private final Context context;

    public FallbackRequestHandler(Context context) {
        this.context = context;
    }

    @Override
    public boolean canHandleRequest(Request data) {
        return data.uri != null && data.uri.getScheme() == null && data.uri.getPath() != null;
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        IFileWrapper file = IFileWrapper.fromPath(context, request.uri.getPath());
        return new Result(Okio.source(file.openInputStream()), Picasso.LoadedFrom.DISK);
    }
}
