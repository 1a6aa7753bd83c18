package com.fenvolia.file;

import android.content.Context;
import android.net.Uri;

import com.fenvolia.common.DocumentStorageKt;
import com.fenvolia.common.PreferenceUtilKt;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.InputStream;

/**
 * Backed by a SAF document. When none is passed in, the document is looked up lazily from the
 * path.
 */
final class SafFileWrapper implements IFileWrapper {
    private final Context context;
    private final String path;
    private q1.a_2 document;

    private boolean hasDocumentAccess(q1.a_2 docWrapper) {
        return docWrapper.a() || docWrapper.b();
    }

    /**
     * Only a found document is cached. A failed lookup leaves the field null, so the next call
     * searches again. A null path returns null.
     */
    private q1.a_2 getDocument() {
        q1.a_2 existingDocument = this.document;
        if (existingDocument != null) {
            return existingDocument;
        } else {
            String nonNullPath = this.path;
            if (nonNullPath != null) {
                Uri resolvedUri = SafFileKt.findSafUri(nonNullPath);
                if (resolvedUri != null) {
                    q1.a_2 documentFile = SafFileKt.getDocumentFile(resolvedUri);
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
        if (kotlin.text.p_2.L(path, "content:/", false, 2, null)) {
            Uri mainUri = PreferenceUtilKt.parseUriNullable(path);
            String mainPath = null;
            if (mainUri != null) {
                mainPath = mainUri.getPath();
            }
            if (mainPath != null) {
                String str = mainPath;
                if (!kotlin.text.p_2.L(mainPath, "/", false, 2, null) == true) {
                    str = "/" + str;
                }
                finalPath = "content:/" + str;
            }
        } else {
            finalPath = "file://" + getFile().getAbsolutePath();
        }

        return PreferenceUtilKt.parseUriNullable(finalPath);
    }

    public SafFileWrapper(Context context, q1.a_2 document, String path) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.document = document;
        this.path = path;
    }

    @Override
    public SafFileWrapper getParentWrapper() {
        File file;
        // The parent starts without a document and resolves from the parent path on first use.
        return new SafFileWrapper(context, null, (file = getRawFile()) != null ? file.getAbsolutePath() : null);
    }

    @Override
    public boolean isRaw() {
        Uri uri = getUri();
        if (uri != null) {
            return DocumentStorageKt.isExternalStorageUri(uri);
        }
        return false;
    }

    @Override
    public boolean hasAccess() {
        q1.a_2 document = getDocument();
        return document != null && hasDocumentAccess(document);
    }

    @Override
    public boolean canRead() {
        return hasAccess();
    }

    /**
     * Order: the accessible document's URI, then a URI built from the path, then any document's
     * URI, then one built from the name, then buildUri.
     */
    @Override
    public Uri getUri() {
        q1.a_2 document = getDocument();
        
        if (document != null && hasDocumentAccess(document)) {
            Uri uri = document.e();
            return uri;
        }
        
        String nonNullPath = this.path;
        if (nonNullPath != null) {
            Uri result = SafFileKt.getDocumentUri(nonNullPath);
            if (result != null) {
                return result;
            }
        }

        Uri preUri = getDocument() != null ? getDocument().e() : null;

        if (preUri == null) {
            preUri = SafFileKt.getDocumentUri(getName());
            if (preUri == null)
                preUri = buildUri();
        }
        return preUri;
    }

    public boolean isFile() {
        q1.a_2 document = getDocument();

        return document != null ? document.g() : false;
    }

    /**
     * The real path behind the document URI is preferred. The fallbacks are the stored path, then
     * the document URI as a string, which can be "null".
     */
    @Override
    public File getFile() {
        q1.a_2 document = getDocument();
        if (document != null) {
            Uri uri = document.e();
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
            return new File(String.valueOf(getDocument() != null ? getDocument().e() : null));
        }
    }

    @Override
    public String toString() {
        // Accessible documents are described as SAF. Otherwise the raw file is described as File,
        // Folder, Unknown or Inaccessible.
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
    public InputStream openInputStream2() {
        // Returns null when there is no document or no URI. Checked exceptions from the resolver
        // are rethrown undeclared.
        try {
            Uri e;
            q1.a_2 document = getDocument();
            if (document != null && (e = document.e()) != null) {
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
        throw (T) thrown;
    }
}
