/*
 * Static helpers for Android storage. They list mounted storage volumes, map each volume to a name
 * and a path, parse storage-access document and tree URIs into a volume name and a relative path,
 * and match these against persisted URI permissions. They also pick and store a numeric suffix for
 * the save-file folder in two preference-backed values, a saved flag and the suffix string, and
 * move files between app folders. Every preference accessor must pass the matching entry of
 * delegatedProperties: index 0 for the flag, 1 for the suffix. API-level checks choose between
 * platform calls and fallbacks such as reading a volume's path by reflection.
 */
package com.fenvolia.common;

import android.content.Context;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.DocumentsContract;

import com.fenvolia.common8.AndroidVersion;

import kotlin.jvm.internal.MutablePropertyReference0Impl;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

public abstract class DocumentStorageKt {
    /**
     * Property references passed to the preference delegates' getValue and setValue; the order is
     * fixed, with the flag at index 0 and the suffix at index 1.
     */
    static final KProperty[] delegatedProperties = {Reflection.mutableProperty0(new MutablePropertyReference0Impl(DocumentStorageKt.class, "saveFileLocationSuffixSaved", "getSaveFileLocationSuffixSaved()Z", 1)), Reflection.mutableProperty0(new MutablePropertyReference0Impl(DocumentStorageKt.class, "saveFileLocationSuffix", "getSaveFileLocationSuffix()Ljava/lang/String;", 1))};
    /**
     * Resolved once when the class loads; the static block rejects a null result through
     * checkNotNullExpressionValue.
     */
    private static final File downloadsDirectory;
    private static final PreferenceProperty savedFlagProperty;
    private static final StringPreference suffixProperty;

    static {
        File file = getDefaultDownloadsDirectory();
        Intrinsics.checkNotNullExpressionValue(file, "<get-downloadsDirectory>(...)");
        downloadsDirectory = file;
        // Backs the saved flag, which tells findNextSaveSuffix whether to reuse the stored suffix.
        savedFlagProperty = new PreferenceProperty(false, null, "saveFileLocationSuffixSaved", null, 11, null);
        // Backs the suffix string that resetSaveFileLocation writes and getSaveFileLocationSuffix
        // reads.
        suffixProperty = new StringPreference((String) null, (String) null, "saveFileLocationSuffix", (String) null, 11, null);
    }

    public static final File getDownloadsDirectory() {
        return downloadsDirectory;
    }

    public static final boolean isDocumentUri(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "<this>");
        // Uses the app context from PreferenceUtilKt, so callers need not pass a context.
        return DocumentsContract.isDocumentUri(PreferenceUtilKt.getAppContext(), uri);
    }

    public static final File getDefaultDownloadsDirectory() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    public static final File getVolumeDirectory(StorageVolume volume) {
        Intrinsics.checkNotNullParameter(volume, "<this>");
        // StorageVolume.getDirectory exists only from API 30. Below that, the path is read by
        // reflection inside PreferenceUtilKt.tryCatch, with null as the fallback argument, so the
        // result can be null on either branch.
        return AndroidVersion.isSdkBelow(30) ? PreferenceUtilKt.tryCatch(null, () -> getVolumePath(volume)) : volume.getDirectory();
    }

    public static final String getVolumePathString(StorageVolume volume) {
        Intrinsics.checkNotNullParameter(volume, "<this>");
        File directory = getVolumeDirectory(volume);
        if (directory != null) {
            return directory.toString();
        }
        return null;
    }

    /**
     * Returns the volume's UUID, or "primary" when the volume is null, the API is below 24, the
     * volume is the primary one, or it has no UUID; findStorageVolumeByName compares against this
     * value.
     */
    public static final String getVolumeName(StorageVolume volume) {
        if (volume == null) {
            return "primary";
        }
        if (!AndroidVersion.isSdkAtLeast(24)) {
            return "primary";
        }
        if (volume.isPrimary()) {
            return "primary";
        }
        String uuid = volume.getUuid();
        return uuid == null ? "primary" : uuid;
    }

    public static final boolean isExternalStorageUri(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "<this>");
        // areEqual accepts a null authority and returns false for it.
        return Intrinsics.areEqual((Object) "com.android.externalstorage.documents", (Object) uri.getAuthority());
    }

    public static final boolean isMediaDocumentUri(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "<this>");
        return Intrinsics.areEqual((Object) "com.android.providers.media.documents", (Object) uri.getAuthority());
    }

    /**
     * Returns the first persisted permission whose URI parses to the given volume name and whose
     * path is a prefix of path, or null when none does. A tree URI gets a trailing slash, so a
     * tree on "Download" matches "Download/a.txt" but not "Downloads/a.txt". A plain document URI
     * matches by its own path as prefix. Example: tree id "primary:Download" gives volume
     * "primary" and prefix "Download/", so path is compared relative to the volume root.
     */
    public static final UriPermission findPersistedUriPermission(Context context, String path, String volumeName) {
        String pathWithoutRoot;
        Object obj;
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(volumeName, "volumeName");
        Iterable<UriPermission> permissions = context.getContentResolver().getPersistedUriPermissions();
        Intrinsics.checkNotNullExpressionValue(permissions, "getPersistedUriPermissions(...)");
        Iterator<UriPermission> it = permissions.iterator();
        while (true) {
            if (!it.hasNext()) {
                // When the permissions run out, obj stays null, and the method returns that null.
                obj = null;
                break;
            }
            obj = it.next();
            UriPermission uriPermission = (UriPermission) obj;
            Uri uri = uriPermission.getUri();
            Intrinsics.checkNotNull(uri);
            boolean isTree = isTreeUri(uri);
            // A parsing error and an id without a colon both give null, and the loop then skips
            // that permission.
            VolumeNameAndPath info = PreferenceUtilKt.tryCatch(null, () -> parseUriInfo(isTree, uri));
            if (info == null) {
                continue;
            }
            if (isTree) {
                pathWithoutRoot = info.getPath() + "/";
            } else {
                pathWithoutRoot = info.getPath();
            }
            if (Intrinsics.areEqual((Object) info.getVolumeName(), (Object) volumeName) && StringsKt.startsWith(path, pathWithoutRoot, false)) {
                break;
            }
        }
        return (UriPermission) obj;
    }

    /**
     * True when the folder's tree holds no regular files, only empty subfolders. A null from
     * listFiles, as for a missing path or a plain file, also counts as deletable. Example: a/b/
     * with nothing inside gives true; a/b/c.txt gives false.
     */
    public static final boolean isDeletableFolder(File folder) {
        Intrinsics.checkNotNullParameter(folder, "<this>");
        File[] files = folder.listFiles();
        if (files == null) {
            return true;
        }
        if (files.length == 0) {
            return true;
        }
        ArrayList plainFiles = new ArrayList();
        ArrayList subFolders = new ArrayList();
        for (File file : files) {
            if (file.isFile()) {
                plainFiles.add(file);
            } else {
                subFolders.add(file);
            }
        }
        Pair filePartition = new Pair(plainFiles, subFolders);
        List filesNotFolders = (List) filePartition.getFirst();
        List folders = (List) filePartition.getSecond();
        // A single file at this level decides the answer before any subfolder is visited.
        if (!filesNotFolders.isEmpty()) {
            return false;
        }
        if (folders != null && folders.isEmpty()) {
            return true;
        }
        for (File subFolder : (List<File>) folders) {
            Intrinsics.checkNotNull(subFolder);
            if (!isDeletableFolder(subFolder)) {
                return false;
            }
        }
        return true;
    }

    // Reads the hidden mPath field of the volume through reflection.
    private static final File getVolumePath(StorageVolume volume) {
        try {
            if (volume == null) {
                throw new ReflectionException("reflection instance is null");
            }
            return (File) ReflectionUtil.getDeclaredFieldByName(volume.getClass(), "mPath", null, true).get(volume);
        } catch (Throwable throwable) {
            // rethrow lets checked reflection exceptions escape unchanged without a throws clause;
            // the caller wraps this method in tryCatch.
            throw rethrow(throwable);
        }
    }

    public static final void createDirectories(File directory) {
        Intrinsics.checkNotNullParameter(directory, "<this>");
        if (!directory.exists()) {
            // mkdirs also creates any missing parent folders.
            directory.mkdirs();
        }
    }

    /**
     * Returns the stored suffix string without recomputing it; resetSaveFileLocation is what
     * refreshes it.
     */
    public static final String getSaveFileLocationSuffix() {
        return loadSaveFileLocationSuffix();
    }

    private static final void setSaveFileLocationSuffix(String str) {
        suffixProperty.setValue(null, delegatedProperties[1], str);
    }

    /**
     * Null and numbers up to 1 map to an empty suffix, so the first candidate is the folder
     * without a suffix; 2 gives "2".
     */
    private static final String formatSuffix(Integer suffix) {
        return (suffix == null || suffix.intValue() <= 1) ? "" : String.valueOf(suffix.intValue());
    }

    private static final String loadSaveFileLocationSuffix() {
        return suffixProperty.getValue(null, delegatedProperties[1]);
    }

    /**
     * Without force and with the flag set, parses the stored suffix, where "" or any non-number
     * yields null. Otherwise, if the base save folder holds files anywhere in its tree, returns
     * null, which formatSuffix turns into an empty suffix.
     */
    private static final Integer findNextSaveSuffix(Context context, boolean force) {
        if (isSaveFileLocationSuffixSaved() && !force) {
            String suffix = loadSaveFileLocationSuffix();
            if (suffix == null) {
                return null;
            }
            return StringsKt.toIntOrNull(suffix);
        }
        File appDirectory = AppFolders.getSaveFileLocationFolder(context, false);
        Intrinsics.checkNotNullExpressionValue(appDirectory, "getSaveFileLocationFolder(...)");
        if (!isDeletableFolder(appDirectory)) {
            return null;
        }
        // Counts up from 1 and returns the first candidate that is missing or holds files,
        // skipping existing empty folders. Example: the base folder exists and is empty and
        // base+"2" does not exist, so 2 is returned and the suffix becomes "2".
        int i = 1;
        while (true) {
            int num = i;
            String suffix2 = formatSuffix(Integer.valueOf(num));
            File appDirectoryWithSuffix = new File(appDirectory.getAbsolutePath() + suffix2);
            if (!appDirectoryWithSuffix.exists() || !DocumentStorageKt.isDeletableFolder(appDirectoryWithSuffix)) {
                return Integer.valueOf(num);
            }
            i = num + 1;
        }
    }

    public static final StorageManager getStorageManager(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        // "storage" is the value of Context.STORAGE_SERVICE; the result may be null, and
        // getStorageVolumes checks for that.
        return (StorageManager) context.getSystemService("storage");
    }

    /**
     * Returns only mounted volumes, read-only ones included, as an array that may be empty but is
     * never null; below API 24, or without a StorageManager, it is empty.
     */
    public static final StorageVolume[] getStorageVolumes(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        if (AndroidVersion.isSdkBelow(24)) {
            return new StorageVolume[0];
        }
        StorageManager storageManager = getStorageManager(context);
        if (storageManager == null) {
            return new StorageVolume[0];
        }
        // Before API 31 all storage volumes are listed; from 31 the recent ones are used.
        List<StorageVolume> volumes = AndroidVersion.isSdkBelow(31) ? storageManager.getStorageVolumes() : storageManager.getRecentStorageVolumes();
        Intrinsics.checkNotNull(volumes);
        Iterable volumesIterable = CollectionsKt.filterNotNull(volumes);
        Collection mountedVolumes = new ArrayList();
        for (Object element : volumesIterable) {
            // Keeps only the volumes for which isAnyOf matches their state against "mounted" or
            // "mounted_ro".
            if (PreferenceUtilKt.isAnyOf(((StorageVolume) element).getState(), "mounted", "mounted_ro")) {
                mountedVolumes.add(element);
            }
        }
        return (StorageVolume[]) mountedVolumes.toArray(new StorageVolume[0]);
    }

    public static final String getDocumentId(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "<this>");
        return DocumentsContract.getDocumentId(uri);
    }

    public static final String getTreeId(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "<this>");
        return DocumentsContract.getTreeDocumentId(uri);
    }

    /**
     * From API 24 this defers to DocumentsContract. Before that it guesses, by finding "tree"
     * anywhere in the URI text and requiring the external storage provider authority.
     */
    public static final boolean isTreeUri(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "<this>");
        if (AndroidVersion.isSdkAtLeast(24)) {
            return DocumentsContract.isTreeUri(uri);
        }
        String uriString = uri.toString();
        Intrinsics.checkNotNullExpressionValue(uriString, "toString(...)");
        return StringsKt.contains(uriString, "tree", false) && isExternalStorageUri(uri);
    }

    /**
     * Uses the tree id for a tree URI and the document id otherwise. Both DocumentsContract calls
     * throw on a URI of the wrong kind, and findPersistedUriPermission catches that through
     * tryCatch.
     */
    private static final VolumeNameAndPath parseUriInfo(boolean isTree, Uri uri) {
        Intrinsics.checkNotNull(uri);
        if (isTree) {
            return parseTreeUri(uri);
        }
        return parseDocumentUri(uri);
    }

    public static final VolumeNameAndPath parseDocumentUri(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "<this>");
        String documentId = getDocumentId(uri);
        Intrinsics.checkNotNullExpressionValue(documentId, "<get-documentId>(...)");
        return parseDocumentId(documentId);
    }

    public static final VolumeNameAndPath parseTreeUri(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "<this>");
        String treeId = getTreeId(uri);
        Intrinsics.checkNotNullExpressionValue(treeId, "<get-treeId>(...)");
        return parseDocumentId(treeId);
    }

    // Splits an id of the form "volume:path" into its two parts.
    private static final VolumeNameAndPath parseDocumentId(String documentId) {
        // An id without a colon has no volume part and gives null.
        if (!StringsKt.contains(documentId, ":", false)) {
            return null;
        }
        // The limit of 2 splits only at the first colon: "primary:a:b" gives ("primary", "a:b")
        // and "primary:" gives an empty path.
        List list = StringsKt.split(documentId, new String[]{":"}, false, 2);
        return new VolumeNameAndPath((String) list.get(0), (String) list.get(1));
    }

    /**
     * Forces a fresh scan, stores the formatted suffix, then sets the flag so later lookups
     * without force reuse the stored value.
     */
    public static final void resetSaveFileLocation(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        setSaveFileLocationSuffix(formatSuffix(findNextSaveSuffix(context, true)));
        setSaveFileLocationSuffixSaved(true);
    }

    public static final boolean moveSavedFiles(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        // Moves the external app directory's contents into the default one; AppFolders supplies
        // both folders.
        return moveFolderContents(AppFolders.getExternalAppDirectory(context), AppFolders.getDefaultAppDirectory(context));
    }

    private static final boolean isSaveFileLocationSuffixSaved() {
        return savedFlagProperty.getValue(null, delegatedProperties[0]);
    }

    private static final void setSaveFileLocationSuffixSaved(boolean z) {
        savedFlagProperty.setValue(null, delegatedProperties[0], z);
    }

    /**
     * Returns false for a null or missing source or a null target. Otherwise it creates the target
     * and moves the source's contents into it.
     */
    public static final boolean moveFolderContents(File sourceFolder, File targetFolder) {
        if (sourceFolder == null || !sourceFolder.exists() || targetFolder == null) {
            return false;
        }
        targetFolder.mkdirs();
        return moveFileOrDirectory(sourceFolder, targetFolder);
    }

    /**
     * Moves a file by renaming it into place, or a directory by moving each child to the same name
     * under the target. A directory reports true if at least one child moved; an empty directory
     * reports false. Source directories stay in place, and only their files are renamed. A rename
     * that fails, or a parent folder that can't be created, throws RuntimeException and stops the
     * remaining moves.
     */
    private static final boolean moveFileOrDirectory(File sourceFolder, File targetFolder) {
        if (targetFolder == null || !sourceFolder.exists()) {
            return false;
        }
        if (sourceFolder.isDirectory()) {
            File[] files = sourceFolder.listFiles();
            if (files == null) {
                files = new File[0];
            }
            if (files.length == 0) {
                return false;
            }
            List result = new ArrayList(files.length);
            for (File file : files) {
                Intrinsics.checkNotNull(file);
                // Every child is attempted before the results are examined, so one success does
                // not skip the others.
                result.add(Boolean.valueOf(moveFileOrDirectory(file, new File(targetFolder, file.getName()))));
            }
            if (result.isEmpty()) {
                return false;
            }
            for (Object moved : result) {
                if (((Boolean) moved).booleanValue()) {
                    return true;
                }
            }
            return false;
        }
        File targetParent = targetFolder.getParentFile();
        // Throws when the target's parent is null, or when it is missing and mkdirs can't create
        // it.
        if (!(targetParent != null && targetParent.exists()) && (targetParent == null || !targetParent.mkdirs())) {
            throw new RuntimeException("Can't create dir " + targetParent);
        }
        // File.renameTo returns false instead of throwing, so a failed rename is turned into an
        // exception below.
        if (sourceFolder.renameTo(targetFolder)) {
            return true;
        }
        throw new RuntimeException("Can't rename " + sourceFolder + " to " + targetFolder);
    }

    /**
     * Returns the first mounted volume whose path string is a prefix of path, skipping volumes
     * with no known path; null if none matches.
     */
    public static final StorageVolume findStorageVolumeByPath(Context context, String path) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(path, "path");
        for (StorageVolume volume : getStorageVolumes(context)) {
            String volumePath = getVolumePathString(volume);
            if (volumePath == null ? false : StringsKt.startsWith(path, volumePath, false)) {
                return volume;
            }
        }
        return null;
    }

    /**
     * Matches volumeName against getVolumeName, so "primary" finds the primary volume and any
     * other name has to equal a volume's UUID; null if none matches.
     */
    public static final StorageVolume findStorageVolumeByName(Context context, String volumeName) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(volumeName, "volumeName");
        StorageVolume[] storageVolumes = getStorageVolumes(context);
        int i = 0;
        int length = storageVolumes.length;
        while (i < length) {
            StorageVolume volume = storageVolumes[i];
            i++;
            if (Intrinsics.areEqual(volumeName, getVolumeName(volume))) {
                return volume;
            }
        }
        return null;
    }

    // Rethrows any throwable unchanged, checked or not.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is; the RuntimeException
        // return type lets callers write throw rethrow(t).
        throw (T) thrown;
    }

}
