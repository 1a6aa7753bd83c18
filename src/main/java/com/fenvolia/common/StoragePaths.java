package com.fenvolia.common;

/**
 * Forms of local file paths.
 */
public abstract class StoragePaths {
    /**
     * "file:///sdcard/a.png" and "file:/sdcard/a.png" give "/sdcard/a.png"; other text is returned
     * as it is.
     */
    public static String stripFileScheme(String path) {
        if (path.startsWith("file://"))
            return path.substring("file://".length());
        if (path.startsWith("file:"))
            return path.substring("file:".length());
        return path;
    }
}
