package com.fenvolia.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import com.fenvolia.common.DocumentStorageKt;
import com.fenvolia.common.PreferenceUtilKt;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.InputStream;

final class SafFileWrapper implements IFileWrapper {
    private final Context context;
    private final String path;
    /**
     * Stays null until a lookup finds a document; a failed lookup stores null, so the next call
     * tries again.
     */
    private DocumentFile document;

    private boolean hasDocumentAccess(DocumentFile docWrapper) {
        return docWrapper.canRead() || docWrapper.canWrite();
    }

    /**
     * Returns the cached document when there is one. A null path gives null with no lookup.
     * getDocumentFile may itself return null, for example for URIs that are not external storage
     * URIs.
     */
    private DocumentFile getDocument() {
        DocumentFile existingDocument = this.document;
        if (existingDocument != null) {
            return existingDocument;
        } else {
            String nonNullPath = this.path;
            if (nonNullPath != null) {
                Uri resolvedUri = SafFileKt.findSafUri(nonNullPath);
                if (resolvedUri != null) {
                    DocumentFile documentFile = SafFileKt.getDocumentFile(resolvedUri);
                    this.document = documentFile;
                    return documentFile;
                } else {
                    this.document = null;
                    return null;
                }
            } else {
                return null;
            }
        }
    }

    private Uri buildUri() {
        String path = getFile().getPath();
        Intrinsics.checkNotNull(path);
        String finalPath = null;
        if (kotlin.text.StringsKt.startsWith(path, "content:/", false)) {
            Uri mainUri = PreferenceUtilKt.parseUriOrNull(path);
            String mainPath = null;
            if (mainUri != null) {
                mainPath = mainUri.getPath();
            }
            if (mainPath != null) {
                String str = mainPath;
                if (!kotlin.text.StringsKt.startsWith(mainPath, "/", false) == true) {
                    str = "/" + str;
                }
                finalPath = "content:/" + str;
            }
        } else {
            finalPath = "file://" + Uri.encode(getFile().getAbsolutePath(), "/");
        }

        return PreferenceUtilKt.parseUriOrNull(finalPath);
    }

    public SafFileWrapper(Context context, DocumentFile document, String path) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.document = document;
        this.path = path;
    }

    @Override
    public SafFileWrapper getParentWrapper() {
        File file;
        // Always returns a wrapper, never null; at the root its path is null, so it can find no
        // document.
        return new SafFileWrapper(context, null, (file = getFile().getParentFile()) != null ? file.getAbsolutePath() : null);
    }

    @Override
    public boolean isRaw() {
        // True only when the URI is an external storage document URI.
        Uri uri = getUri();
        if (uri != null) {
            return DocumentStorageKt.isExternalStorageUri(uri);
        }
        return false;
    }

    @Override
    public boolean hasAccess() {
        DocumentFile document = getDocument();
        return document != null && hasDocumentAccess(document);
    }

    @Override
    public boolean canRead() {
        // Read access counts as granted when the document allows either reading or writing.
        return hasAccess();
    }

    @Override
    public Uri getUri() {
        DocumentFile document = getDocument();
        
        if (document != null && hasDocumentAccess(document)) {
            Uri uri = document.getUri();
            return uri;
        }
        
        String nonNullPath = this.path;
        if (nonNullPath != null) {
            Uri result = SafFileKt.getDocumentUri(nonNullPath);
            if (result != null) {
                return result;
            }
        }

        // This is reached only when there is no document or it grants no access. A document's URI
        // still wins here over building one from getFile, and buildUri comes last.
        Uri preUri = getDocument() != null ? getDocument().getUri() : null;

        if (preUri == null) {
            preUri = SafFileKt.getDocumentUri(getFile().getPath());
            if (preUri == null)
                preUri = buildUri();
        }
        return preUri;
    }

    @Override
    public boolean canWrite() {
        DocumentFile document = getDocument();
        return document != null && document.canWrite();
    }

    /**
     * Only paths on a storage volume, and storage or media document URIs, are reached through
     * document grants.
     */
    @Override
    public boolean needsAccessCheck() {
        return path != null && SafFileKt.getDocumentUri(path) != null;
    }

    /**
     * Looks the document up now.
     */
    @Override
    public IFileWrapper resolved() {
        getDocument();
        return this;
    }

    @Override
    public boolean isDirectory() {
        DocumentFile document = getDocument();
        // Without a document these checks fall back to java.io.File on the same path.
        return document != null ? document.isDirectory() : getFile().isDirectory();
    }

    @Override
    public boolean exists() {
        DocumentFile document = getDocument();
        return document != null ? document.exists() : getFile().exists();
    }

    @Override
    public boolean isFile() {
        DocumentFile document = getDocument();

        return document != null ? document.isFile() : getFile().isFile();
    }

    @Override
    public File getFile() {
        // A document URI that maps back to a real path gives that File. Otherwise the stored path
        // is used. With neither, the File is named after the document URI string, or "null" when
        // there is no document.
        DocumentFile document = getDocument();
        if (document != null) {
            Uri uri = document.getUri();
            if (uri != null) {
                String filePath = SafFileKt.getFilePath(uri);
                if (filePath != null) {
                    File file = new File(filePath);
                    return file;
                }
            }
        }
        String path = this.path;

        if (path != null) {
            return new File(path);
        } else {
            return new File(String.valueOf(getDocument() != null ? getDocument().getUri() : null));
        }
    }

    @Override
    public String toString() {
        // An accessible document prints as "SAF File" or "SAF Folder" with its URI. Otherwise the
        // type comes from java.io.File: "Inaccessible" when unreadable, and "Unknown" when
        // readable but neither a file nor a directory.
        boolean hasAccess = hasAccess();
        String type = "Folder";
        if (hasAccess) {
            String documentType = isFile() ? "File" : type;
            Uri uri = getUri();
            return "SAF " + documentType + ": " + (uri != null ? uri.toString() : null);
        }
        File file = getFile();
        if (file.canRead()) {
            if (file.isFile()) {
                type = "File";
            } else if (!file.isDirectory()) {
                type = "Unknown";
            }
        } else {
            type = "Inaccessible";
        }
        return "RAW " + type + ": " + getDescription();
    }

    @Override
    public InputStream openInputStream() {
        try {
            Uri e;
            DocumentFile document = getDocument();
            // Returns null when no document is found. Exceptions from the content resolver, such
            // as FileNotFoundException, are rethrown without being declared.
            if (document != null && (e = document.getUri()) != null) {
                return context.getContentResolver().openInputStream(e);
            }
            return null;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }








    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast passes any Throwable through unchanged, and the method never returns
        // normally.
        throw (T) thrown;
    }
}
