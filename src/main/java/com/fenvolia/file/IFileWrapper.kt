package com.fenvolia.file

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

import java.io.File
import java.io.InputStream

interface IFileWrapper : Comparable<IFileWrapper> {
    enum class FileAccessType {
        File, Directory
    }
    enum class FileAccessMode {
        Read,Write
    }
    /**
     * Ordering follows the underlying File path, not the uri.
     */
    override fun compareTo(other: IFileWrapper): Int {
        return file.compareTo(other.file)
    }

    companion object {
        @JvmStatic
        fun fromPath(context: Context, path: String): IFileWrapper =
            SafFileKt.pathToWrapper(context, path)
    }

    fun resolved(): IFileWrapper
    fun openInputStream(): InputStream
    val isDirectory: Boolean
    val isFile: Boolean
    val file: File
    val uri: Uri

    /**
     * Each call opens a new stream; a stream BitmapFactory cannot decode gives null.
     */
    fun decodeBitmap(): Bitmap? =
        openInputStream().use { BitmapFactory.decodeStream(it) }

    fun decodeBitmapWithOptions(options: BitmapFactory.Options): Bitmap? =
        openInputStream().use { BitmapFactory.decodeStream(it, null, options) }

    fun exists(): Boolean

    /**
     * The wrapper of the folder holding this one; null at a root.
     */
    fun getParentWrapper(): IFileWrapper?

    /**
     * True when the file system is reached directly, not through a document provider.
     */
    fun isRaw(): Boolean

    fun hasAccess(): Boolean
    fun canRead(): Boolean
    fun canWrite(): Boolean

    /**
     * False for what the app reaches without a grant; the access checks then pass at once.
     */
    fun needsAccessCheck(): Boolean

    val description: String get() = pathString
    /**
     * These derive from file, so they describe the local path even when uri is set.
     */
    val pathString: String get() = file.toString()
    val absolutePath2: String get() = file.absolutePath
    val parentFile2: File? get() = file.parentFile
}
