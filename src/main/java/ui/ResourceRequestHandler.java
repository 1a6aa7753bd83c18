package ui;

import android.net.Uri;

/** Uris for an app's own icon: app-icon:&lt;package&gt; (ImageSource's app-icon source). */
public abstract class ResourceRequestHandler {
    public static final String SCHEME = "app-icon";

    public static Uri buildUri(String packageName) {
        return new Uri.Builder().scheme(SCHEME).opaquePart(packageName).build();
    }
}
