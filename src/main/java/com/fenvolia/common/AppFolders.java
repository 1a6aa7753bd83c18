package com.fenvolia.common;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps its files: the legacy folder on shared storage, named after the app, and the
 * app's own external files folder that Android 11 and later require.
 */
public abstract class AppFolders {
    public static File getExternalAppDirectory(Context context) {
        return new File(Environment.getExternalStorageDirectory(), Util.getAppName());
    }

    /**
     * The legacy folder files are saved in; with the suffix DocumentStorageKt keeps, when saving
     * moved on to a numbered folder ("IxvoNex2").
     */
    public static File getSaveFileLocationFolder(Context context, boolean withSuffix) {
        File folder = getExternalAppDirectory(context);
        if (!withSuffix)
            return folder;
        String suffix = DocumentStorageKt.getSaveFileLocationSuffix();
        return suffix == null ? folder : new File(folder.getAbsolutePath() + suffix);
    }

    public static File getDefaultAppDirectory(Context context) {
        File directory = context.getExternalFilesDir(null);
        return directory != null ? directory : context.getFilesDir();
    }
}
