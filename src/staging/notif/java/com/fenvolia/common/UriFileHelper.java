package com.fenvolia.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public abstract class UriFileHelper {
    /**
     * Local paths ("/sdcard/a.png" or "file:/sdcard/a.png"), as opposed to URLs and content URIs.
     */
    public static boolean isFilePath(String path) {
        return path != null && (path.startsWith("/") || path.startsWith("file:"));
    }

    /**
     * Downloads the URL into the app's files folder under fileName, replacing an earlier file.
     */
    public static File downloadToAppFile(String url, String fileName) throws IOException {
        File file = new File(BaseApplication.getInstance().getFilesDir(), fileName);
        URLConnection connection = new URL(url).openConnection();
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        return file;
    }
}
