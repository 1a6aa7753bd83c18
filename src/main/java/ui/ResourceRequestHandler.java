package ui;

import android.net.Uri;

/** Uris for an app's own icon: appicon://&lt;package&gt;. */
public abstract class ResourceRequestHandler {
    public static final String SCHEME = "appicon";

    public static Uri buildUri(String packageName) {
        return new Uri.Builder().scheme(SCHEME).authority(packageName).build();
    }
}
