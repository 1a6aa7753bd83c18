package com.fenvolia.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.fenvolia.common.PreferenceUtilKt;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileInputStream;

final class RawFileWrapper implements IFileWrapper {
    private final File file;

    public RawFileWrapper(File raw) {
        Intrinsics.checkNotNullParameter(raw, "raw");
        this.file = raw;
    }

    @Override
    public FileInputStream openInputStream() {
        try {
            return new FileInputStream(file);
        } catch (Throwable throwable) {
            // A FileNotFoundException for a missing or unreadable file reaches the caller
            // unwrapped, even though the method declares no checked exception.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public File getFile() {
        return this.file;
    }

    @Override
    public IFileWrapper getParentWrapper() {
        File parentFile = file.getParentFile();
        // getParentFile is null at the root, so callers must handle a null parent.
        if (parentFile != null) {
            return new RawFileWrapper(parentFile);
        }
        return null;
    }

    @Override
    public boolean isRaw() {
        return true;
    }

    @Override
    public boolean hasAccess() {
        // Either permission is enough, so a read-only file or a write-only file both count as
        // accessible.
        return file.canRead() || file.canWrite();
    }

    @Override
    public boolean canRead() {
        return file.canRead();
    }

    @Override
    public boolean canWrite() {
        return file.canWrite();
    }

    @Override
    public boolean needsAccessCheck() {
        return true;
    }

    @Override
    public IFileWrapper resolved() {
        return this;
    }

    @Override
    public boolean isDirectory() {
        return file.isDirectory();
    }

    @Override
    public boolean isFile() {
        return file.isFile();
    }

    @Override
    public boolean exists() {
        return file.exists();
    }

    @Override
    public Uri getUri() {
        return PreferenceUtilKt.parseUriOrNull("file://" + Uri.encode(getFile().getAbsolutePath(), "/"));
    }

    @Override
    public String toString() {
        // getDescription is not declared here, so toString uses the description that IFileWrapper
        // supplies.
        return getDescription();
    }








    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any Throwable passes through unchanged; the
        // method never returns, and its RuntimeException return type only lets callers write
        // "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
