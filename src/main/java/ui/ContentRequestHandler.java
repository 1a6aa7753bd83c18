package ui;

import android.net.Uri;

/** Uris for an icon inside an icon pack app: iconpack://&lt;package&gt;/&lt;drawable name&gt;. */
public abstract class ContentRequestHandler {
    public static final String SCHEME = "iconpack";

    public static Uri buildUri(String packageName, String iconName) {
        return new Uri.Builder().scheme(SCHEME).authority(packageName).appendPath(iconName).build();
    }
}
