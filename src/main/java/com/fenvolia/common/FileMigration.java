package com.fenvolia.common;

import android.content.Context;

import java.io.File;

/**
 * Moves the files saved in the legacy shared-storage folder into the app's default folder.
 */
public abstract class FileMigration {
    /**
     * Saving goes to the default folder from now on; it is created when missing.
     */
    public static void resetSaveFileLocation(Context context) {
        File directory = AppFolders.getDefaultAppDirectory(context);
        if (!directory.exists()) directory.mkdirs();
    }

    /**
     * True when at least one file was moved. Files that already exist in the default folder are
     * left where they are.
     */
    public static boolean moveSavedFiles(Context context) {
        File[] files = AppFolders.getExternalAppDirectory(context).listFiles();
        if (files == null) return false;
        File target = AppFolders.getDefaultAppDirectory(context);
        boolean moved = false;
        for (File file : files) {
            File destination = new File(target, file.getName());
            if (!destination.exists() && file.renameTo(destination)) moved = true;
        }
        return moved;
    }
}
