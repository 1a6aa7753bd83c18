/*
 * Extension helpers that turn image paths, drawables and byte arrays into bitmaps, icons, cache
 * files and URIs. Strings are read either as android.resource URIs through ImageManager or as file
 * paths that must pass a read-access check before Picasso loads them. Byte arrays are written to
 * PNG-named cache files, and getCacheUri chains optional resizing, byte conversion and that
 * caching into a file URI.
 */
package com.fenvolia.common.web

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.Icon
import android.graphics.drawable.StateListDrawable
import android.net.Uri
import android.widget.ImageView
import androidx.annotation.AttrRes
import com.fenvolia.common.BaseApplication
import com.fenvolia.common.GenericActionRequestFileAccess
import com.fenvolia.common.Md5Hash
import com.fenvolia.common.ResourceIds
import com.fenvolia.common.Util
import com.fenvolia.common.UtilResources
import com.fenvolia.common.addFileSchemeIfNotNull
import com.fenvolia.common.byteArray
import com.fenvolia.common.getCacheFile
import com.fenvolia.common.inputStream
import com.fenvolia.common.tryCatch
import com.fenvolia.file.IFileWrapper
import com.squareup.picasso.RequestCreator
import java.io.File
import java.io.IOException
import java.io.InputStream

val String?.bitmap
    get() = this?.run { ImageManager.getImage(BaseApplication.getInstance(),this) }

@JvmOverloads
@Throws(IOException::class)
fun Bitmap.getCacheUri(context: Context,filePrefix:String? = null,folder:String? = null,width:Int? = null, height: Int?= null):Uri {
    // Resizing happens only when both width and height are given; either one alone leaves the
    // bitmap at its own size.
    val bitmapToCache = if(width != null && height != null){
        bitmapResizeNonNull(width,height)
    } else {
        this
    }
    // An existing cache file of the same name is reused, so a repeated filePrefix returns the URI
    // of the file already there.
    return Util.getFileUri(bitmapToCache.byteArray.getCacheFile(context, filePrefix, folder))
}

fun Bitmap.bitmapResizeNonNull(maxWidth: Int, maxHeight: Int):Bitmap {
    var resultWidth: Int = maxWidth
    var resultHeight = maxHeight


    // A box that matches the bitmap, or a max of zero or less, returns the bitmap itself before
    // anything is divided by maxHeight.
    return if ((maxWidth == width && maxHeight == height)  ||maxHeight <= 0 || maxWidth <= 0) {
        this
    } else {
        val aspect = width.toFloat() / height
        // The side to recompute depends on how the target box's shape compares with the bitmap's,
        // and the other side stays at its max. Example: a 200x100 bitmap (aspect 2) with max 300x150
        // gives ratio 2, so height = 300/2 = 150 and the result is 300x150. With max 100x200 the
        // ratio is 0.5, so height = 100/2 = 50 and the result is 100x50.
        var shouldResizeByWidth = maxWidth / maxHeight.toFloat() > aspect
        if (shouldResizeByWidth) {
            resultWidth = (maxHeight * aspect).toInt()
        } else {
            resultHeight = (maxWidth / aspect).toInt()
        }
        Bitmap.createScaledBitmap(this, resultWidth, resultHeight, true)
    }
}


fun StateListDrawable.getBitmaps(): Array<Bitmap> {
    mutate()
    val stateListDrawable = this
    val state  = (stateListDrawable as? StateListDrawable)?.constantState as? DrawableContainer.DrawableContainerState ?: return arrayOf()
    val children = state.children
    // Children that yield no bitmap are dropped, so the array can be shorter than the child list
    // or empty.
    return children.mapNotNull { it.bitmap }.toTypedArray()
}

/**
 * height defaults to width, so passing only width requests a square resize; a null width leaves
 * the image unscaled.
 */
fun String?.loadImage(placeHolder:Int = ResourceIds.defaultPlaceholder, imageView: ImageView? = null, width: Int? = null, height: Int? = width):Bitmap?{
    if (isNullOrEmpty())
        return null
    val context = BaseApplication.getInstance()
    var bitmap: Bitmap?
    if (startsWith("android.resource://")) {
        bitmap = try {
            ImageManager.getAndroidResourceBitmap(context, this, width, height)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            Util.reportError(context, e)
            null
        }
        bitmap?.let {
            if (imageView != null){
                imageView.setImageBitmap(it)
            }
            return it
        }
    }

    val fileHandler = addFileSchemeIfNotNull ?: return null
    val file = IFileWrapper.fromPath(context,fileHandler)

    // A path without read access as a file yields null and is never handed to Picasso.
    if(!GenericActionRequestFileAccess.hasAccess(file, IFileWrapper.FileAccessMode.Read, IFileWrapper.FileAccessType.File))
        return null

    val uri = file.uri

    var dataBinderBind: RequestCreator = ImageManager.getPicasso().load(uri)
    if (width != null && height != null) {
        dataBinderBind = dataBinderBind.resize(width, height)
    }
    // Without an ImageView the load runs synchronously and any failure yields null; with one,
    // Picasso loads into the view with the placeholder, and the function returns null at once.
    return if (imageView == null) {
        try {
            dataBinderBind.get()
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    } else {
        dataBinderBind
                .placeholder(placeHolder)
                .into(imageView)
        null
    }
}

fun String?.toIcon(width: Int? = null, height: Int? = width): Icon? {
    val bitmap = loadImage(width = width, height = height)
    return bitmap?.let { Icon.createWithBitmap(it) }
}

/**
 * State lists give the bitmap of their first convertible child; other drawables, null included, go
 * to ImageManager.drawableToBitmap.
 */
val Drawable?.bitmap: Bitmap?
    get() = if(this is StateListDrawable){
        tryCatch { getBitmaps().firstOrNull() }
    } else ImageManager.drawableToBitmap(this)

inline fun String?.withBitmap(doIfExists: (Bitmap) -> Unit){
    this?.run {
        ImageManager.getImage(BaseApplication.getInstance(), this)?.let { bitmap ->
            doIfExists(bitmap)
        }
    }
}

val ByteArray.md5
    get() = inputStream.md5

val InputStream.md5
    get() = Md5Hash.computeMd5(this)

@Throws(IOException::class)
fun ByteArray.toFile(file:File):Long {
    return inputStream.toFile(file)
}
@Throws(IOException::class)
fun InputStream.toFile(file:File):Long {
    // An existing directory throws, and a parent folder that cannot be created gives 0; otherwise
    // both streams are closed after the copy and the byte count is returned.
    if(!file.exists() || file.isFile) {
        val parentFile = file.parentFile
        if(parentFile.exists() || parentFile.mkdirs()) {
            val output = file.outputStream()
            val bytesCopied = copyTo(output)
            output.close()
            close()
            return bytesCopied
        }
    } else {
        throw IllegalStateException("To write inputstream to file must pass file, was ${file.absolutePath}")
    }
    return 0
}

fun Drawable.tint(contextWithTheme: Context, @AttrRes tintAttrResId: Int): Drawable? = UtilResources.tintDrawable(contextWithTheme,this, tintAttrResId)

@Throws(IOException::class)
fun ByteArray.getCacheFile(context: Context,filePrefix:String? = null,folder:String? = null, forceCreateNewFile:Boolean = false):File {
    // The name is filePrefix, else the MD5 of the bytes, else cachebitmap, always with .png; an
    // existing file is only overwritten when forceCreateNewFile is set.
    val file = context.getCacheFile("${filePrefix ?: md5 ?: "cachebitmap"}.png", folder)
    if(forceCreateNewFile || !file.exists()) {
        toFile(file)
    }
    return file
}
