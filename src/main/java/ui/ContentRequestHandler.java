package ui;

import android.net.Uri;

/** Uris for an icon inside an icon pack app: icon-pack://&lt;package&gt;/&lt;drawable name&gt; (ImageSource's icon-pack source). */
public abstract class ContentRequestHandler {
    public static final String SCHEME = "icon-pack";

    public static Uri buildUri(String packageName, String iconName) {
        return new Uri.Builder().scheme(SCHEME).authority(packageName).appendPath(iconName).build();
    }
}
