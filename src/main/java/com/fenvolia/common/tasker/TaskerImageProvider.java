/*
 * Saves bitmaps as PNG files in an icons folder under the downloads directory, named after the
 * app, and returns their absolute paths; it can also read a saved file back as Base64 text. File
 * names are built from the package name, resource id and optional property, so addImage,
 * getImagePath and imageAlreadyPersisted all resolve to the same file for the same arguments.
 * Failures while writing or reading are printed and turned into a null return rather than thrown.
 */
package com.fenvolia.common.tasker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import com.fenvolia.common.DocumentStorageKt;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TaskerImageProvider {


    public static String addImage(Context context, String packageName, Drawable drawable, int resourceId, boolean forceAlways, String propertyForId) {
        // A drawable that is not a BitmapDrawable makes this cast throw here, outside the other
        // overload's catch blocks.
        return addImage(context, packageName, resourceId, forceAlways, ((BitmapDrawable) drawable).getBitmap(), propertyForId);
    }

    public static String addImage(Context context, String packageName, int resourceId,
                                  boolean forceAlways, Bitmap resource, String propertyForId) {
        String imageUri = null;

        try {
            if (resource == null) {
                return null;
            }

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            resource.compress(Bitmap.CompressFormat.PNG, 100, bos);
            byte[] bitmapData = bos.toByteArray();
            // forceAlways becomes the overwrite flag; if writing fails, imageUri stays null and
            // null is returned.
            imageUri = createExternalStoragePrivateFile(context, getImageId(packageName, resourceId, propertyForId), bitmapData, forceAlways);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return imageUri;
    }

    private static String createExternalStoragePrivateFile(Context context, String filename, byte[] data, boolean overwrite) throws IOException {

        // Only writes the icon if it's missing or an overwrite is requested
        File file = getImageFile(filename);
        // An existing file is kept as is unless overwrite is set, so a changed bitmap under the
        // same name is only written with forceAlways.
        if (!file.exists() || overwrite) {
            OutputStream os = new FileOutputStream(file);
            try {
                os.write(data);
                os.flush();
            } finally {
                os.close();
            }
        }

        return file.getAbsolutePath();
    }

    private static byte[] getExternalStoragePrivateFile(Context context, String filename) throws IOException {

        // Here filename is a full path, not a name inside the icons folder.
        File file = new File(filename);

        InputStream is = new FileInputStream(file);
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();

            int nRead;
            byte[] data = new byte[1024];
            // Reads in 1024-byte chunks until read returns -1 at end of file.
            while ((nRead = is.read(data, 0, data.length)) != -1) {
                buffer.write(data, 0, nRead);
            }

            return buffer.toByteArray();
        } finally {
            is.close();
        }

    }

    public static String getImageBase64(Context context, String imagePath) {
        String filename = imagePath.replace("file://", "");
        byte[] data = null;
        try {
            data = getExternalStoragePrivateFile(context, filename);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A failed read returns null rather than an empty Base64 string.
        if (data == null) return null;
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    private static File getImageFile(String filename) {
        File imgFolder = new File(DocumentStorageKt.getDownloadsDirectory(), com.fenvolia.common.Util.getAppName() + "/icons");
        File newImage = new File(imgFolder, filename);
        // The folder is created on every lookup, so even path queries and existence checks create
        // it.
        DocumentStorageKt.createDirectories(imgFolder);
        return newImage;
    }

    private static String getImageId(String packageName, int resourceId, String propertyForId) {
        // For "com.app", 42 and "dark" this gives "com.app__42_dark"; with an empty property it is
        // "com.app__42".
        return packageName + "__" + resourceId + (com.fenvolia.common.Util.isEmpty(propertyForId) ? "" : "_" + propertyForId);
    }

    public static String getImagePath(Context context, String packageName, int iconResource, String propertyForId) {
        return getImageFile(getImageId(packageName, iconResource, propertyForId)).getAbsolutePath();
    }

    public static boolean imageAlreadyPersisted(Context context, String packageName, int resourceId, String propertyForId) {
        File file = getImageFile(getImageId(packageName, resourceId, propertyForId));
        // Checks the same name that addImage writes, so true only means a file with that name is
        // present.
        return file != null && file.exists();
    }

}
