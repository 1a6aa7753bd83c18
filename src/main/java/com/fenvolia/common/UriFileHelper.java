package com.fenvolia.common;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.storage.StorageVolume;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public abstract class UriFileHelper {
    /**
     * A file or content URI's stream.
     */
    public static InputStream openUriStream(Context context, Uri uri) throws FileNotFoundException {
        return context.getContentResolver().openInputStream(uri);
    }

    /**
     * The path of fileName in folder on shared storage: "IxvoNex/iconpacks" and "a.png" give
     * "/storage/emulated/0/IxvoNex/iconpacks/a.png".
     */
    public static String getExternalStoragePath(String folder, String fileName) {
        return new File(new File(Environment.getExternalStorageDirectory(), folder), fileName).getAbsolutePath();
    }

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

    /**
     * The file path behind a file URI or an external-storage document URI
     * ("content://com.android.externalstorage.documents/document/primary%3APictures%2Fa.png" gives
     * "/storage/emulated/0/Pictures/a.png"); a plain path stays as it is; null for other URIs.
     */
    public static String getRealPath(Context context, String uriString) {
        if (uriString.startsWith("/")) return uriString;
        Uri uri = Uri.parse(uriString);
        if ("file".equals(uri.getScheme())) return uri.getPath();
        if (!"content".equals(uri.getScheme()) || !DocumentStorageKt.isExternalStorageUri(uri)) return null;
        VolumeNameAndPath volumeAndPath = PreferenceUtilKt.tryCatch(null, () -> DocumentStorageKt.parseDocumentUri(uri));
        if (volumeAndPath == null) return null;
        StorageVolume volume = DocumentStorageKt.findStorageVolumeByName(context, volumeAndPath.getVolumeName());
        File directory = volume == null ? null : DocumentStorageKt.getVolumeDirectory(volume);
        return directory == null ? null : new File(directory, volumeAndPath.getPath()).getAbsolutePath();
    }

    /**
     * A plain local path ("/sdcard/a.png") as a file URI ("file:///sdcard/a.png"); URLs, content
     * URIs and paths that already carry a scheme come back as they are.
     */
    public static String fixFilePathNonNull(String path) {
        return path.startsWith("/") ? "file://" + path : path;
    }

    /**
     * The plain path of a file URI ("file:///sdcard/a.png" gives "/sdcard/a.png"); anything else
     * comes back as it is.
     */
    public static String removeFilePrefixNotNull(String path) {
        return path.startsWith("file://") ? path.substring("file://".length()) : path;
    }
}
