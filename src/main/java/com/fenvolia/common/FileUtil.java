package com.fenvolia.common;

import android.net.Uri;

public abstract class FileUtil {
    /**
     * The last path segment of the URL or path: "http://a/b/pic.png?x=1" gives "pic.png". Null or
     * empty input, or one without a path, gives null.
     */
    public static String getFileNameFromUri(String uri) {
        if (Util.isEmpty(uri)) return null;
        return Uri.parse(uri).getLastPathSegment();
    }
}
