package com.fenvolia.file;

import kotlin.NoWhenBranchMatchedException;

import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.storage.StorageVolume;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import androidx.documentfile.provider.DocumentFile;

import com.fenvolia.common.DocumentStorageKt;
import com.fenvolia.common.PreferenceUtilKt;
import com.fenvolia.common.AppFolders;
import com.fenvolia.common.VolumeNameAndPath;
import com.fenvolia.common8.AndroidVersion;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function2;

import java.io.File;

public abstract class SafFileKt {
    /**
     * Holds for paths at or under the default app directory that are either absent or a regular
     * file, so a file not yet created still qualifies.
     */
    public static final boolean isStorageFile(File file) {
        Intrinsics.checkNotNullParameter(file, "<this>");
        return isInExternalStorage(file) && (!file.exists() || file.isFile());
    }

    /**
     * Needs a persisted grant that covers the path. A grant that is already a document URI is
     * returned as is. For a tree grant, a document URI inside that tree is built with id
     * "volume:path", so volume "primary" and path "DCIM/a.jpg" give "primary:DCIM/a.jpg". Any
     * other grant shape gives null.
     */
    private static final Uri findSafDocumentUri(final String storageVolumeName, final String realPathAfterExternalStorageBase) {
        Uri uri;
        Intrinsics.checkNotNullParameter(storageVolumeName, "storageVolumeName");
        Intrinsics.checkNotNullParameter(realPathAfterExternalStorageBase, "realPathAfterExternalStorageBase");
        UriPermission uriPermission = DocumentStorageKt.findPersistedUriPermission(
                PreferenceUtilKt.getAppContext(),
                realPathAfterExternalStorageBase,
                storageVolumeName
        );
        if (uriPermission == null) {
            return null;
        }
        Uri permissionUri = uriPermission.getUri();
        Intrinsics.checkNotNull(permissionUri);
        if (DocumentStorageKt.isDocumentUri(permissionUri)) {
            uri = permissionUri;
        } else if (DocumentStorageKt.isTreeUri(permissionUri)) {
            uri = DocumentsContract.buildDocumentUriUsingTree(
                    DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents",
                            DocumentStorageKt.getTreeId(permissionUri)),
                    storageVolumeName + ":" + realPathAfterExternalStorageBase
            );
        } else {
            uri = null;
        }
        return uri;
    }

    /**
     * Builds the URI without looking at grants. The tree id and the document id are the same
     * getFullPath value, so the result names the document as the root of its own tree.
     */
    private static final Uri buildSafDocumentUri(final String storageVolumeName, final String realPathAfterExternalStorageBase) {
        Intrinsics.checkNotNullParameter(storageVolumeName, "storageVolumeName");
        Intrinsics.checkNotNullParameter(realPathAfterExternalStorageBase, "realPathAfterExternalStorageBase");

        VolumeNameAndPath volumeNameAndPath = new VolumeNameAndPath(
                storageVolumeName,
                realPathAfterExternalStorageBase
        );

        return DocumentsContract.buildDocumentUriUsingTree(
                DocumentsContract.buildTreeDocumentUri(
                        "com.android.externalstorage.documents",
                        volumeNameAndPath.getFullPath()
                ),
                volumeNameAndPath.getFullPath()
        );
    }

    /**
     * MediaStore.getMediaUri needs API 29 and can throw, which is why resolveMediaDocumentUri
     * gates it on the SDK level and wraps it in tryCatch.
     */
    private static final Uri toMediaUri(Uri mediaImageOrVideoUri) {
        Uri mediaUri = MediaStore.getMediaUri(PreferenceUtilKt.getAppContext(), mediaImageOrVideoUri);
        return mediaUri;
    }

    private static final Uri toMediaDocumentUri(Uri mediaUri) {
        // Converts the MediaStore URI back into a documents-provider URI, completing the
        // media-document to document mapping used by resolveFilePath and resolveUri.
        Uri mediaDocumentUri = MediaStore.getDocumentUri(PreferenceUtilKt.getAppContext(), mediaUri);
        return mediaDocumentUri;
    }

    /**
     * Gives a URI only when a persisted grant covers the path; getDocumentUri below builds one
     * whatever the grants.
     */
    public static final Uri findSafUri(final String str) {
        return findPermissionUri(str);
    }

    public static final Uri getDocumentUri(final String str) {
        return buildDocumentUri(str);
    }

    public static final DocumentFile getDocumentFile(Uri uri) {
        return toDocumentFile(uri);
    }

    public static final String getFilePath(Uri uri) {
        return resolveFilePath(uri);
    }

    private static final Uri findPermissionUri(final String str) {
        // Function2 is raw, so the lambda receives Objects and casts them back to the two Strings
        // that resolveUri passes.
        return resolveUri(str, (storageVolumeName, realPathAfterExternalStorageBase) -> findSafDocumentUri((String) storageVolumeName, (String) realPathAfterExternalStorageBase));
    }

    public static final IFileWrapper pathToWrapper(Context context, String str) {
        String cleanPath;
        File file;
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(str, "path");
        boolean isPathLike = false;
        if (kotlin.text.StringsKt.startsWith(str, "/", false)) {
            isPathLike = true;
        }
        if (kotlin.text.StringsKt.startsWith(str, "file://", false)) {
            isPathLike = true;
        }
        cleanPath = kotlin.text.StringsKt.removePrefix(str, "file://");
        file = new File(cleanPath);
        return (isPathLike && isAccessible(file)) ? new RawFileWrapper(file) : new SafFileWrapper(context, null, cleanPath);
    }

    /**
     * Returns null for anything that is not an external storage document or tree URI, after first
     * trying to swap a media document URI for its storage equivalent. The parsed relative path is
     * placed under the volume's directory, so volume directory "/storage/emulated/0" and path
     * "DCIM/a.jpg" give "/storage/emulated/0/DCIM/a.jpg".
     */
    private static final String resolveFilePath(Uri uri) {
        Uri documentUri = uri;
        Uri mediaDocumentUri = null;
        if (DocumentStorageKt.isMediaDocumentUri(documentUri)) {
            mediaDocumentUri = resolveMediaDocumentUri(documentUri);
        }
        // If the media conversion fails, the original URI goes on unchanged to the external
        // storage check.
        if (mediaDocumentUri != null) {
            documentUri = mediaDocumentUri;
        }
        if (!DocumentStorageKt.isExternalStorageUri(documentUri)) {
            return null;
        }

        VolumeNameAndPath volumeNameAndPath = DocumentFile.isDocumentUri(PreferenceUtilKt.getAppContext(), documentUri)
                ? DocumentStorageKt.parseDocumentUri(documentUri)
                : DocumentStorageKt.parseTreeUri(documentUri);
        // An unparseable URI, or a volume name that matches no StorageVolume, gives null instead
        // of a guessed path.
        if (volumeNameAndPath == null) {
            return null;
        }
        StorageVolume storageVolumeByName = DocumentStorageKt.findStorageVolumeByName(
                PreferenceUtilKt.getAppContext(),
                volumeNameAndPath.getVolumeName()
        );
        if (storageVolumeByName == null) {
            return null;
        }
        File file = new File(DocumentStorageKt.getVolumeDirectory(storageVolumeByName), volumeNameAndPath.getPath());
        return file.getAbsolutePath();
    }

    /**
     * An absolute path always starts with "/", so this always goes through the raw-path branch of
     * pathToWrapper.
     */
    public static final IFileWrapper fileToWrapper(File file, Context context) {
        Intrinsics.checkNotNullParameter(file, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        String absolutePath = file.getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
        return pathToWrapper(context, absolutePath);
    }

    /**
     * Walks up the ancestors and compares them with File.equals, which compares path strings
     * without normalizing. So "/a/b" is a child of "/a", but "/a/../a/x" is not, and a file is
     * never its own child.
     */
    public static final boolean isChildOf(File file, File directory) {
        Intrinsics.checkNotNullParameter(file, "<this>");
        Intrinsics.checkNotNullParameter(directory, "directory");
        File parentFile = file.getParentFile();

        while (parentFile != null) {
            if (Intrinsics.areEqual(parentFile, directory)) {
                return true;
            }
            parentFile = parentFile.getParentFile();
        }
        return false;
    }

    /**
     * Holds when the file is the default app directory or lies under it.
     */
    public static final boolean isInExternalStorage(File file) {
        Intrinsics.checkNotNullParameter(file, "<this>");
        boolean isInside;
        File appDirectory;

        appDirectory = AppFolders.getDefaultAppDirectory(PreferenceUtilKt.getAppContext());

        if (!Intrinsics.areEqual(file, appDirectory)) {
            // A null app directory makes checkNotNull throw here, unless the earlier equality
            // check already matched.
            Intrinsics.checkNotNull(appDirectory);
            if (!isChildOf(file, appDirectory)) {
                isInside = false;
                return isInside;
            }
        }
        isInside = true;
        return isInside;
    }

    /**
     * On API 26 and up, when a path is given, it sets the picker's initial location. Read mode
     * uses the path's own URI; write mode for a directory uses the directory itself. Write mode
     * for a file uses the parent's URI, and leaves the extra null when there is no parent. The
     * local-only extra is set in every case.
     */
    public static final Intent createOpenDocumentTreeIntent(Context context, String str, IFileWrapper.FileAccessMode mode, IFileWrapper.FileAccessType type) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(type, "type");
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        if (AndroidVersion.isSdkAtLeast(26) && str != null) {
            // The wrapper is built with the app context, not the context passed in.
            IFileWrapper pathToWrapper = pathToWrapper(PreferenceUtilKt.getAppContext(), str);
            Uri uri = null;
            switch (mode) {
                case Read -> uri = pathToWrapper.getUri();
                case Write -> {
                    switch (type) {
                        case File -> {
                            IFileWrapper parentWrapper = pathToWrapper.getParentWrapper();
                            if (parentWrapper != null) {
                                uri = parentWrapper.getUri();
                            }
                        }
                        case Directory -> uri = pathToWrapper.getUri();
                        default -> throw new NoWhenBranchMatchedException();
                    }
                }
                default -> throw new NoWhenBranchMatchedException();
            }

            intent.putExtra("android.provider.extra.INITIAL_URI", uri);
        }
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        return intent;
    }

    public static final boolean isDirectoryInStorage(File file) {
        Intrinsics.checkNotNullParameter(file, "<this>");
        return isInExternalStorage(file) && file.isDirectory();
    }

    /**
     * Storage access at the platform level, or a directory under the app directory, is enough.
     * Otherwise a storage file passes if readable or not yet existing, any other directory needs
     * both read and write, and anything else needs read.
     */
    public static final boolean isAccessible(File file) {
        Intrinsics.checkNotNullParameter(file, "<this>");

        if (AndroidVersion.hasStorageAccess())
            return true;

        if (isDirectoryInStorage(file)) {
            return true;
        }
        return isStorageFile(file) ? file.canRead() || !file.exists() : file.isDirectory() ? file.canRead() && file.canWrite() : file.canRead();

    }

    private static final Uri buildDocumentUri(final String str) {
        return resolveUri(str, (storageVolumeName, realPathAfterExternalStorageBase) -> buildSafDocumentUri((String) storageVolumeName, (String) realPathAfterExternalStorageBase));
    }

    /**
     * Returns null for an unparseable string. External storage URIs come back unchanged, and media
     * document URIs are converted. Anything else is treated as a path and split at its volume
     * root. "/storage/emulated/0/DCIM/a.jpg" on the volume "/storage/emulated/0" gives
     * "DCIM/a.jpg", which goes to the builder with the volume name. Null also comes back when no
     * volume or no volume path is found.
     */
    private static final Uri resolveUri(String str, final Function2 uriBuilder) {
        Uri parseUriNullable = PreferenceUtilKt.parseUriOrNull(str);
        if (parseUriNullable == null) {
            return null;
        }
        if (DocumentStorageKt.isExternalStorageUri(parseUriNullable)) {
            return parseUriNullable;
        }
        if (DocumentStorageKt.isMediaDocumentUri(parseUriNullable)) {
            return resolveMediaDocumentUri(parseUriNullable);
        }
        StorageVolume findStorageVolumeByPath = DocumentStorageKt.findStorageVolumeByPath(PreferenceUtilKt.getAppContext(), str);
        if (findStorageVolumeByPath == null) {
            return null;
        }
        String volumeName = DocumentStorageKt.getVolumeName(findStorageVolumeByPath);
        String volumePathString = DocumentStorageKt.getVolumePathString(findStorageVolumeByPath);
        String volumePathPrefix;
        if (volumePathString == null || (volumePathPrefix = volumePathString + "/") == null) {
            return null;
        }
        Function2 builder = uriBuilder;
        String volumeNameArg = volumeName;
        // substringAfter returns the whole string when the prefix is missing. The volume root
        // "/storage/emulated/0" has no trailing slash, so it is passed whole.
        String pathAfterBase = kotlin.text.StringsKt.substringAfter(str, volumePathPrefix, str);

        return (Uri) builder.invoke(volumeNameArg, pathAfterBase);
    }

    /**
     * Returns null for non-external-storage URIs. A URI whose resolved path is an existing
     * directory becomes a tree DocumentFile; everything else, including unresolvable paths,
     * becomes a single-document DocumentFile.
     */
    private static final DocumentFile toDocumentFile(Uri uri) {
        if (!DocumentStorageKt.isExternalStorageUri(uri)) {
            return null;
        }
        String filePath = resolveFilePath(uri);
        if (filePath != null && new File(filePath).isDirectory()) {
            return DocumentFile.fromTreeUri(PreferenceUtilKt.getAppContext(), uri);
        }
        return DocumentFile.fromSingleUri(PreferenceUtilKt.getAppContext(), uri);
    }

    private static final Uri resolveMediaDocumentUri(Uri uri) {
        if (!DocumentStorageKt.isMediaDocumentUri(uri)) {
            return null;
        }
        // The MediaStore conversion calls need API 29, so older systems get null.
        if (AndroidVersion.isSdkBelow(29)) {
            return null;
        }
        final Uri sourceUri = uri;
        // tryCatch with a null default turns any failure in either conversion step into a null
        // result.
        Uri mediaUri = PreferenceUtilKt.tryCatch(null, () -> toMediaUri(sourceUri));
        if (mediaUri == null) {
            return null;
        }
        final Uri resolvedMediaUri = mediaUri;
        return PreferenceUtilKt.tryCatch(null, () -> toMediaDocumentUri(resolvedMediaUri));
    }

    public static final IFileWrapper toFileWrapper(Context context, File file) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(file, "file");
        // Same as fileToWrapper with the arguments in Kotlin receiver order.
        return fileToWrapper(file, context);
    }
}
