/*
 * Loads, caches, converts and transforms bitmaps for the app. An image is named by a string that
 * ImageSource sorts into remote, Android resource, app icon, icon pack or local file, and getImage
 * branches on that kind: it either answers through a ValueCallback or blocks through a getter
 * task. Remote images are downloaded by DownloadFromUrl into files. The shared urlsDownloaded list
 * stops a second non-forced download of the same URL, and DownloadImageInMemoryTask reuses one
 * "lastimage" file for the URL it fetched last. One lazily built Picasso instance loads images
 * into views. The remaining static helpers resize, crop to circles, tint, invert, Base64-encode,
 * compress and average bitmaps.
 */
package com.fenvolia.common.web;

import callbacks.AppFilter;
import callbacks.ConditionCallback;
import callbacks.ValueCallback;

import handlers.ContentRequestHandler;
import handlers.DefaultRequestHandler;
import handlers.FallbackRequestHandler;

import iconpacks.IconPackLoader;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import app.rx.BackgroundExecutor;

import com.fenvolia.common.ResourceIds;
import com.fenvolia.common.PrefKeys;
import com.fenvolia.common.ImageSource;
import com.fenvolia.common.GenericActionRequestFileAccess;
import com.fenvolia.common.DisplayUtil;
import com.fenvolia.common.Util;
import com.fenvolia.common.entities.ImageHolder;
import com.fenvolia.common.entities.ControlHolder;
import com.fenvolia.common.MainThreadHandler;
import com.fenvolia.common.BaseApplication;
import com.fenvolia.common.UriFileHelper;
import com.fenvolia.common8.AndroidVersion;
import com.fenvolia.file.IFileWrapper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.apache.http.util.ByteArrayBuffer;

public class ImageManager {
    /**
     * Draws whatever drawable the package manager returns onto a new ARGB bitmap at the drawable's
     * intrinsic size. It resizes only when both sides are given, and resize keeps the aspect
     * ratio. An unknown package gives null.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static Bitmap getAppIcon(PackageManager packageManager, String packageName, Integer width, Integer height) {
        final Drawable appIcon;
        try {
            appIcon = packageManager.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        // The bitmap takes the drawable's intrinsic size, and setBounds spans the whole canvas, so
        // the drawable fills the bitmap exactly.
        Bitmap bitmap = Bitmap.createBitmap(appIcon.getIntrinsicWidth(), appIcon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        appIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        appIcon.draw(canvas);
        if (width != null && height != null)
            bitmap = resize(bitmap, width, height);
        return bitmap;
    }

    /**
     * The path is parsed as a URI. Its authority names the package and its last path segment names
     * a drawable in that package's resources.
     */
    public static Bitmap getAndroidResourceBitmap(PackageManager packageManager, String path, Integer width, Integer height) throws PackageManager.NameNotFoundException {
        Uri androirdResourceUri = Uri.parse(path);

        String packageName = androirdResourceUri.getAuthority();
        String resourceName = androirdResourceUri.getLastPathSegment();
        // An unknown package makes getResourcesForApplication throw NameNotFoundException to the
        // caller. An unknown drawable name makes getIdentifier return 0, and getDrawable then
        // throws Resources.NotFoundException.
        Resources androidResources = packageManager.getResourcesForApplication(packageName);
        Bitmap bitmap = drawableToBitmap(androidResources.getDrawable(androidResources.getIdentifier(resourceName, "drawable", packageName)));
        if (width != null && height != null)
            bitmap = resize(bitmap, width, height);
        return bitmap;
    }

    public static Bitmap getAndroidResourceBitmap(Context context, String path, Integer width, Integer height) throws PackageManager.NameNotFoundException {
        return getAndroidResourceBitmap(context.getPackageManager(), path, width, height);
    }

    /**
     * With no sizes the bitmap comes back at the drawable's own size.
     */
    public static Bitmap getAndroidResourceBitmap(Context context, String path) throws PackageManager.NameNotFoundException {
        return getAndroidResourceBitmap(context, path, null, null);
    }

    /**
     * Resolves the image through getCacheImage without forcing a download. The callback then gets
     * a content URI from ContentProviderImageManager for the filename, or null when no path came
     * back, the file is missing, or the copy fails.
     */
    public static void getCacheImageContent(Context context, String url, String filename, ValueCallback callback) {
        ImageManager.getCacheImage(context, url, filename, new ValueCallback() {

            @Override
            public void run(Object value) {
                String imagePath = (String) value;
                // A null path covers both a failed download and a URL that urlsDownloaded already
                // lists.
                if (imagePath == null || !new File(imagePath).exists()) {
                    callback.run(null);
                    return;
                }
                try {
                    // The content URI below is built from the filename alone, and the provider
                    // serves that name from the cache dir, so the image must first exist there
                    // under that name. An image already there is not copied onto itself.
                    File cachedFile = new File(getCachedImage(context, filename));
                    if (!cachedFile.getAbsolutePath().equals(new File(imagePath).getAbsolutePath())) {
                        try (FileOutputStream fileOutputStream = new FileOutputStream(cachedFile);
                             FileInputStream fileInputStream = new FileInputStream(imagePath)) {
                            copyLarge(fileInputStream, fileOutputStream);
                        }
                    }
                    callback.run(ContentProviderImageManager.GetContentUri(context, filename));
                } catch (FileNotFoundException e) {
                    callback.run(null);
                } catch (IOException e) {
                    callback.run(null);
                }

            }
        }, false);
    }

    /**
     * Turns an adaptive icon into a LayerDrawable of its background under its foreground and
     * renders that at intrinsic size. For a BitmapDrawable it returns the drawable's own bitmap.
     * Any other drawable type, or an unknown package, gives null.
     */
    public static class AppIconHelperV26 {
        @TargetApi(Build.VERSION_CODES.O)
        public static Bitmap getAppIcon(PackageManager packageManager, String packageName) {
            try {
                Drawable drawable = packageManager.getApplicationIcon(packageName);
                Drawable appIcon;
                // TargetApi does not guard at run time, so the explicit version check keeps
                // AdaptiveIconDrawable from being touched below API 26.
                if (AndroidVersion.isSdkAtLeast(Build.VERSION_CODES.O) && drawable instanceof AdaptiveIconDrawable) {
                    Drawable backgroundDr = ((AdaptiveIconDrawable) drawable).getBackground();
                    Drawable foregroundDr = ((AdaptiveIconDrawable) drawable).getForeground();

                    Drawable[] drr = new Drawable[2];
                    drr[0] = backgroundDr;
                    drr[1] = foregroundDr;

                    LayerDrawable layerDrawable = new LayerDrawable(drr);
                    appIcon = layerDrawable;
                } else {
                    appIcon = drawable;
                }

                // This bitmap belongs to the drawable, so recycling it also affects the drawable.
                if (appIcon instanceof BitmapDrawable)
                    return ((BitmapDrawable) appIcon).getBitmap();
                else if (appIcon instanceof LayerDrawable) {
                    Bitmap bitmap = Bitmap.createBitmap(appIcon.getIntrinsicWidth(), appIcon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    appIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    appIcon.draw(canvas);
                    return bitmap;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * The one file in the app's files directory that DownloadImageInMemoryTask overwrites on each
     * of its downloads.
     */
    private static final String LASTIMAGE = "lastimage";
    /**
     * Created on first use by getPicasso under the class lock, then shared by every caller.
     */
    private static Picasso picasso;

    /**
     * Holds URLs whose download getCacheImage has started. While a URL is listed, a non-forced
     * request for it gets null instead of a new download. Entries leave only through
     * deleteCachedImage, or when DownloadFromUrl fails and no file exists at the target. Every
     * access is inside synchronized(urlsDownloaded).
     */
    private static final ArrayList<String> urlsDownloaded = new ArrayList<>();

    /**
     * Null and empty strings give null. Base64.decode throws IllegalArgumentException on malformed
     * input, and decodeByteArray returns null when the bytes are not a decodable image.
     */
    public static Bitmap getBitmapFromBase64(String base64) {
        if (base64 == null)
            return null;
        if (Util.isEmpty(base64))
            return null;
        byte[] imageAsBytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
    }

    /**
     * The output is a square whose side is the big icon's width. The big icon is drawn at the
     * origin. The small icon is scaled to a square of width / smallIconDivider and drawn in the
     * bottom-right corner. Example: width 96 and divider 3 give a 32x32 small icon drawn at (64,
     * 64). A divider of 0 throws ArithmeticException.
     */
    public static Bitmap drawSmallIconOnBigIcon(Bitmap bigIcon, Bitmap smallIcon, int smallIconDivider) {
        Bitmap bmOverlay = createBitmap(bigIcon.getWidth(), bigIcon.getWidth());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bigIcon, 0, 0, null);
        int smallSize = bmOverlay.getWidth() / smallIconDivider;
        // Passing false to createScaledBitmap turns off filtering, so scaling uses
        // nearest-neighbour sampling.
        smallIcon = Bitmap.createScaledBitmap(smallIcon, smallSize, smallSize, false);
        int top = bmOverlay.getWidth() - smallSize;
        canvas.drawBitmap(smallIcon, top, top, null);

        return bmOverlay;
    }
    /**
     * Swaps the text for a QR chart request URL of the given pixel size, then caches the result
     * under filename like any other remote image.
     */
    public static void getCacheQRCode(Context context, String url, int bitmapDimension, String filename, ImageView toSet) {
        url = getQRCodeUrl(url, bitmapDimension);
        getCacheImage(context, url, filename, toSet);
    }

    public static void getCacheImage(Context context, String url, String filename, ImageView toSet) {
        getCacheImage(context, url, filename, toSet, false);
    }

    /**
     * The holder is asked for its ImageHolder when the path arrives, not when the call is made. So
     * the image goes to whatever ImageView the holder has at that moment.
     */
    public static void getCacheImage(Context context, String url, String filename, ControlHolder holder) {
        getCacheImage(context, url, filename, new ValueCallback() {

            @Override
            public void run(Object value) {
                String imagePath = (String) value;
                ImageHolder imageHolder = holder.getTypedControl();
                if (imageHolder != null) {
                    ImageView imageView = imageHolder.getImageView();
                    if (imageView != null) {
                        imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                    }
                }
            }
        });
    }

    /**
     * When invert is true, each loaded image passes through invert(Drawable) before it is set.
     * Otherwise no filter is used.
     */
    public static void getCacheImage(Context context, String url, String filename, ImageView toSetImageOn, boolean invert) {
        getCacheImage(context, url, filename, toSetImageOn, invert ? new AppFilter() {

            @Override
            public Object call(Object o) throws Exception {
                Drawable drawable = (Drawable) o;
                return invert(drawable);
            }
        } : null);
    }

    /**
     * On a non-null path the file is decoded. The bitmap is either set directly or wrapped in a
     * BitmapDrawable, run through beforeSetFilter, and the Drawable it returns is set. Filter
     * exceptions, including a non-Drawable result, go to Util.handleException and leave the view
     * as it was. A null path also leaves the view unchanged.
     */
    public static void getCacheImage(Context context, String url, String filename, ImageView toSetImageOn, AppFilter beforeSetFilter) {
        getCacheImage(context, url, filename, (ValueCallback) value -> {
            final String imagePath = (String) value;
            if (imagePath != null) {
                Bitmap bm = BitmapFactory.decodeFile(imagePath);
                if (beforeSetFilter != null) {
                    BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bm);
                    try {
                        Object returnValue = beforeSetFilter.call(drawable);
                        toSetImageOn.setImageDrawable((Drawable) returnValue);
                    } catch (Exception e) {
                        Util.handleException(context, e);
                    }
                } else {
                    toSetImageOn.setImageBitmap(bm);
                }
            }

        });
    }

    /**
     * XOR with this mask flips the red, green and blue bytes and keeps alpha, so 0xFF102030
     * becomes 0xFFEFDFCF.
     */
    private static final int RGB_MASK = 0x00FFFFFF;

    /**
     * Works on a mutable ARGB_8888 copy, so the source bitmap is left unchanged.
     */
    public static Bitmap invert(Bitmap src) {
        Bitmap output = src.copy(Bitmap.Config.ARGB_8888, true);
        int w = output.getWidth();
        int h = output.getHeight();

        // One int per pixel, read row by row with stride w, so the whole image is inverted in a
        // single pass.
        int[] pixels = new int[w * h];
        output.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; ++i) {
            pixels[i] = pixels[i] ^ RGB_MASK;
        }
        output.setPixels(pixels, 0, w, 0, 0, w, h);

        return output;
    }

    /**
     * Changes the drawable that was passed in, by giving it a color filter, and returns that same
     * instance.
     */
    public static Drawable invert(Drawable input) {
        // create a paint object
        Paint paint = new Paint();

        Paint paintDrawable = new Paint();
        // In this 4x5 color matrix, each color row has -1 on its own channel and an offset of 255,
        // and the alpha row passes alpha through. So (R,G,B) = (40, 100, 255) becomes (215, 155,
        // 0), and alpha is unchanged.
        float m[] = {-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0};
        ColorMatrixColorFilter mFileter = new ColorMatrixColorFilter(m);
        input.setColorFilter(mFileter);

        return input;
    }

    /**
     * The callback can run on a background thread (the local-file path called off the main
     * thread), so setImageBitmap is posted to the main thread. A null result is set as well.
     */
    public static void getImage(Context context, String url, final ImageView imageView) {
        getImage(context, url, new ValueCallback() {

            @Override
            public void run(Object value) {
                final Bitmap bitmap = (Bitmap) value;
                BackgroundExecutor.runOnMain(() -> imageView.setImageBitmap(bitmap));
            }
        });
    }

    /**
     * Adds a target path and an overwrite flag to the compression options. With atIconPacksFolder,
     * the given path is resolved by UriFileHelper inside an "iconpacks" folder under the app
     * folder name in external storage.
     */
    public static class BitmapFileArgs extends BitmapBytesArgs {
        private String filePath;

        public String getFilePath() {
            return filePath;
        }

        public BitmapFileArgs setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        /**
         * When false, getBitmapFile returns an existing file as it is, without encoding anything.
         */
        private final boolean forceWriteIfExists;

        public BitmapFileArgs(String filePath, boolean atIconPacksFolder, boolean forceWriteIfExists) {
            this.forceWriteIfExists = forceWriteIfExists;
            this.filePath = atIconPacksFolder ? UriFileHelper.getExternalStoragePath(BaseApplication.getInstance().getString(PrefKeys.appFolderName) + "/iconpacks", filePath) : filePath;
        }

        public boolean isForceWriteIfExists() {
            return forceWriteIfExists;
        }
    }

    /**
     * Compression options that default to PNG at quality 100. PNG is lossless, so quality only
     * matters for lossy formats such as JPEG. The setters return this for chaining.
     */
    public static class BitmapBytesArgs {
        private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
        private int quality = 100;

        public Bitmap.CompressFormat getCompressFormat() {
            return compressFormat;
        }

        public BitmapBytesArgs setCompressFormat(Bitmap.CompressFormat compressFormat) {
            this.compressFormat = compressFormat;
            return this;
        }

        public int getQuality() {
            return quality;
        }

        public BitmapBytesArgs setQuality(int quality) {
            this.quality = quality;
            return this;
        }

    }

    /**
     * If the file already exists and overwriting is off, it is returned untouched. Otherwise
     * missing parent folders are created and the bitmap is compressed into the file. The finally
     * block closes the stream, which flushes the buffer, even when compress throws.
     */
    public static File getBitmapFile(Bitmap bitmap, BitmapFileArgs args) throws IOException {
        File file = new File(args.getFilePath());
        if (file.exists() && !args.isForceWriteIfExists())
            return file;
        final File directory = file.getParentFile();
        if (!directory.exists())
            directory.mkdirs();
        OutputStream fOutputStream = null;
        try {
            fOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(args.getCompressFormat(), args.getQuality(), fOutputStream);
        } finally {
            if (fOutputStream != null)
                fOutputStream.close();
        }
        return file;
    }

    /**
     * Draws the image over an opaque cyan fill and compares the result with the original. Any
     * pixel with alpha below 255 comes out different after compositing, so sameAs returns false.
     * sameAs also compares config and size. The temporary bitmap is recycled before returning.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public static boolean hasTransparency(Bitmap image) {
        if (image == null)
            return false;
        Bitmap filled = fillTransparency(image, Color.CYAN);
        boolean transparent = !filled.sameAs(image);
        filled.recycle();
        return transparent;
    }

    public static void getImage(Context context, String url, ValueCallback callback) {
        getImage(context, url, callback, null, null);
    }

    /**
     * Uses the cache by default. With null sizes the image keeps its natural size.
     */
    public static void getImage(Context context, String url, ValueCallback callback, Integer width, Integer height) {
        getImage(context, url, callback, width, height, true);
    }

    /**
     * Remote URLs are fetched on an AsyncTask, and the callback runs on the main thread. Resource,
     * app-icon and icon-pack images are made on the caller's thread, and any exception becomes a
     * null result. App icons and icon packs receive ImageSource's path, while resources receive
     * the raw URL. Everything else is read as a local file. A null URL calls back with null at
     * once.
     */
    public static void getImage(Context context, String url, ValueCallback callback, Integer width, Integer height, boolean useCache) {
        if (url != null) {
            ImageSource imageSource = new ImageSource(context, url);
            if (imageSource.isRemote()) {
                new DownloadImageInMemoryTask(context, callback, width, height, useCache).execute(url);
            } else if (imageSource.isResource()) {
                try {
                    callback.run(getAndroidResourceBitmap(context, url, width, height));
                } catch (Exception e) {
                    callback.run(null);
                }
            } else if (imageSource.isAppIcon()) {
                try {
                    callback.run(getAppIcon(context, imageSource.getPath(), width, height));
                } catch (Exception e) {
                    callback.run(null);
                }
            } else if (imageSource.isIconPack()) {
                try {
                    callback.run(getIconPackIcon(context, imageSource.getPath(), width, height));
                } catch (Exception e) {
                    callback.run(null);
                }
            } else {
                try {
                    String localUrl = url;
                    if (localUrl.startsWith("/"))
                        localUrl = "file://" + localUrl;
                    String urlFinal = localUrl;
                    ConditionCallback getImageFromLocal = new ConditionCallback() {
                        @Override
                        public Bitmap call() throws Exception {
                            final IFileWrapper fileWrapper = IFileWrapper.fromPath(context, urlFinal);
                            // When the read-permission check fails, the loader returns null and
                            // never opens the file.
                            if (!GenericActionRequestFileAccess.checkPermissionNotifiyIfNot(context, urlFinal, IFileWrapper.FileAccessMode.Read, IFileWrapper.FileAccessType.File))
                                return null;
                            final Uri localUri = fileWrapper.getUri();
                            Bitmap bitmap;
                            // Paths containing "#" skip Picasso and are decoded straight from a
                            // stream opened by UriFileHelper. Otherwise Picasso's blocking get()
                            // is used.
                            if (!urlFinal.contains("#"))
                                bitmap = ImageManager.getPicasso().load(localUri).get();
                            else
                                try (InputStream in = UriFileHelper.openUriStream(context, localUri)) {
                                    bitmap = BitmapFactory.decodeStream(in);
                                }
                            // With either size null, resize returns the bitmap unchanged.
                            return resize(bitmap, width, height);
                        }
                    };
                    // Picasso's get() blocks and throws when called on the main thread. So a call
                    // from the main thread does the loading in the background and posts the result
                    // back to the main thread. A call from any other thread loads inline.
                    if (Util.isMainThread()) {
                        BackgroundExecutor.runInBackground(() -> {
                            Bitmap bitmap = null;
                            try {
                                bitmap = (Bitmap) getImageFromLocal.call();
                            } catch (Throwable e) {
                            }
                            Bitmap finalBitmap = bitmap;
                            new MainThreadHandler().runOnMainThread(() -> callback.run(finalBitmap));
                        });
                    } else {
                        Bitmap bitmap = null;
                        try {
                            bitmap = (Bitmap) getImageFromLocal.call();
                        } catch (Throwable e) {
                            Log.e("ImageManager", "Error getting image", e);
                        }
                        callback.run(bitmap);
                    }
                } catch (Exception e) {
                    callback.run(null);
                }
            }
        } else {
            callback.run(null);
        }
    }

    public static Bitmap getImage(Context context, String url) {
        return getImage(context, url, null, null);
    }

    public static Bitmap getImage(Context context, String url, Integer width, Integer height) {
        return getImage(context, url, width, height, null);
    }

    /**
     * A null timeout becomes 60 seconds in the full overload, and the cache is used.
     */
    public static Bitmap getImage(Context context, String url, Integer width, Integer height, Integer timeoutMillis) {
        return getImage(context, url, width, height, timeoutMillis, true);
    }

    /**
     * Loads the icon through IconPackLoader and resizes it only when both sides are given.
     */
    private static Bitmap getIconPackIcon(Context context, String url, Integer width, Integer height) throws IOException {
        Bitmap bitmap = IconPackLoader.loadIcon(url);
        if (width != null && height != null)
            bitmap = resize(bitmap, width, height);
        return bitmap;
    }

    public static Bitmap getAppIcon(Context context, String url, Integer width, Integer height) {
        return getAppIcon(context.getPackageManager(), url, width, height);
    }

    public static Bitmap getAppIcon(Context context, String url) {
        return getAppIcon(context, url, null, null);
    }

    /**
     * Icon exists only from API 23, so older versions get null. The bitmap comes from the blocking
     * getImage, so this call waits for the load.
     */
    public static Icon getIcon(Context context, String url, Integer width, Integer height) {
        if (AndroidVersion.isSdkBelow(Build.VERSION_CODES.M))
            return null;
        Bitmap bm = getImage(context, url, width, height);
        if (bm == null)
            return null;
        return Icon.createWithBitmap(bm);
    }

    public static Icon getIcon(Context context, String url) {
        return getIcon(context, url, null, null);
    }

    /**
     * An empty URL gives null. Otherwise the arguments, including the default 60,000 ms timeout,
     * are packed for ImageGetterTask, and its result is cast to Bitmap.
     */
    public static Bitmap getImage(Context context, String url, Integer width, Integer height, Integer timeoutMillis, boolean useCache) {
        if (Util.isEmpty(url))
            return null;
        if (timeoutMillis == null) {
            timeoutMillis = 60 * 1000;
        }
        ImageGetterTask.ImageGetterArguments params = new ImageGetterTask.ImageGetterArguments();
        params.context = context;
        params.url = url;
        params.width = width;
        params.height = height;
        params.useCache = useCache;
        params.setTimeOutMillis(timeoutMillis);
        return (Bitmap) new ImageGetterTask(new ImageGetterTask.ImageGetter(params)).getNoExceptions();
    }

    /**
     * Being synchronized means concurrent first calls still build only one instance. It is built
     * on the application instance, so the shared singleton keeps no shorter-lived context. Three
     * custom request handlers are registered.
     */
    public static synchronized Picasso getPicasso() {
        if (picasso == null) {
            BaseApplication applicationContext = BaseApplication.getInstance();
            picasso = new Picasso.Builder(applicationContext).addRequestHandler(new DefaultRequestHandler(applicationContext)).addRequestHandler(new ContentRequestHandler(applicationContext)).addRequestHandler(new FallbackRequestHandler(applicationContext)).build();
        }
        return picasso;
    }

    /**
     * The maximum size is the view's layout width. MATCH_PARENT and WRAP_CONTENT are negative
     * there (-1 and -2), and resize leaves a resource bitmap unchanged for those values.
     */
    public static void setImageOnView(ImageView view, Bitmap bitmap, String url) {
        setImageOnView(view, bitmap, url, view.getLayoutParams().width);
    }

    public static void setImageOnView(ImageView view, Bitmap bitmap, String url, int maxSize) {
        setImageOnView(view, bitmap, url, maxSize, false);
    }

    /**
     * The bitmap passed in is used first. If there is none, a resource URL is decoded at once,
     * fitted into a maxSize square. Otherwise an empty URL hides the view. Any other URL is loaded
     * by Picasso, with the placeholder shown meanwhile, at maxSize width. The height of 0 tells
     * Picasso to keep the aspect ratio. The circle option adds a circular crop.
     */
    public static void setImageOnView(ImageView view, Bitmap bitmapFinal, String url, int maxSize, boolean circle) {
        if (view == null)
            return;
        if (bitmapFinal == null) {
            ImageSource source = new ImageSource(BaseApplication.getInstance(), url);
            if (source.isResource()) {
                try {
                    bitmapFinal = getAndroidResourceBitmap(BaseApplication.getInstance(), url, maxSize, maxSize);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        if (bitmapFinal != null) {
            view.setImageBitmap(bitmapFinal);
        } else {
            if (Util.isEmpty(url)) {
                view.setVisibility(View.GONE);
            } else {
                String urlFinal = url;
                if (urlFinal.startsWith("/"))
                    urlFinal = "file://" + urlFinal;
                Uri uri;
                // Both http and https URLs start with "http" and are parsed directly. Other URLs
                // are resolved to a Uri through IFileWrapper after the background permission check
                // is requested.
                if (!urlFinal.startsWith("http")) {
                    BaseApplication applicationContext = BaseApplication.getInstance();
                    IFileWrapper fileWrapper = IFileWrapper.fromPath(applicationContext, urlFinal);
                    GenericActionRequestFileAccess.checkPermissionNotifiyIfNotInBackground(applicationContext, fileWrapper, IFileWrapper.FileAccessMode.Read, IFileWrapper.FileAccessType.File);
                    uri = fileWrapper.getUri();
                } else {
                    uri = Uri.parse(urlFinal);
                }
                RequestCreator builder = getPicasso().load(uri).resize(maxSize, 0);
                if (circle) {
                    // Picasso adds the transformation key to its cache key, so circular and plain
                    // loads of the same Uri are cached separately.
                    builder = builder.transform(new Transformation() {
                        @Override
                        public String key() {
                            return "circle";
                        }

                        @Override
                        public Bitmap transform(Bitmap bitmap) {
                            return makeCircle(bitmap);
                        }
                    });
                }
                RequestCreator finalBuilder = builder;
                // Picasso's into() must be called on the main thread, so the request is started
                // there.
                BackgroundExecutor.runOnMain(() -> finalBuilder.placeholder(ResourceIds.defaultImage).into(view));
            }
        }
    }

    /**
     * Crops the centered square whose side is the shorter image side, then paints it as an
     * antialiased circle. The area outside the circle is left as the new bitmap's initial pixels.
     * Example: a 200x120 image gives diameter 120, skipping 40 columns on each side and no rows.
     * The source is recycled when a new bitmap was cut from it, as Picasso's Transformation
     * contract expects, so callers must not use it afterwards.
     */
    public static Bitmap makeCircle(Bitmap source) {
        if (source == null)
            return null;
        try {
            int width = source.getWidth();
            int height = source.getHeight();
            int diameter = width < height ? width : height;
            int skipHorizontal = (width - diameter) / 2;
            int skipVertical = (height - diameter) / 2;
            Bitmap squaredBitmap = Bitmap.createBitmap(source,
                    skipHorizontal,
                    skipVertical,
                    diameter,
                    diameter);
            // createBitmap can return the source itself when the crop covers the whole image.
            // Recycling it in that case would destroy the pixels about to be drawn.
            if (squaredBitmap != source)
                source.recycle();

            Bitmap output = Bitmap.createBitmap(diameter,
                    diameter,
                    squaredBitmap.getConfig());

            Canvas canvas = new Canvas(output);

            final Paint paint = new Paint();
            BitmapShader shader = new BitmapShader(squaredBitmap,
                    Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

            // A CLAMP shader maps the square's pixels one-to-one onto the circle drawn at the same
            // origin.
            paint.setShader(shader);
            paint.setAntiAlias(true);
            float radius = diameter / 2f;
            canvas.drawCircle(radius, radius, radius, paint);
            // The shader has already been drawn into the output, so the square copy is no longer
            // needed.
            squaredBitmap.recycle();
            return output;
        } catch (Exception exception) {
            exception.printStackTrace();
            return source;
        }
    }

    /**
     * Renders the drawable to a bitmap, fits it into the box with the aspect ratio kept, and wraps
     * it using the application's resources. The private overload uses the given context's
     * resources instead.
     */
    public static BitmapDrawable resize(Drawable drawable, int width, int height) {
        Bitmap bitmap = drawableToBitmap(drawable);
        bitmap = resize(bitmap, width, height);
        return drawableToBitmap(bitmap);
    }

    private static Drawable resize(Context context, Drawable drawable, int width, int height) {
        Bitmap bitmap = drawableToBitmap(drawable);
        bitmap = resize(bitmap, width, height);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Only one side of the box is kept; the other follows the source aspect ratio and stays within
     * the box. If the box is relatively wider than the image, the height is kept: a 100x100 image in
     * a 100x50 box gives 50x50. Otherwise the width is kept: a 400x100 image in a 100x50 box gives
     * 100x25. A null side, or any side that is zero or negative, returns the image unchanged.
     */
    public static Bitmap resize(Bitmap image, Integer maxWidth, Integer maxHeight) {
        if (maxWidth == null || maxHeight == null)
            return image;
        if (image == null)
            return null;
        if (image.isRecycled())
            return null;
        // Both Integers unbox for this comparison, so the values are compared. An exact size match
        // returns the same instance, and getBase64FromBitmap relies on that identity.
        if (maxWidth == image.getWidth() && maxHeight == image.getHeight())
            return image;
        if (maxHeight > 0 && maxWidth > 0) {
            // widthRatio holds the image's width:height and imageRatio holds the box's. Example: a
            // 300x200 image in a 100x100 box gives 1.5 against 1.0, so the height becomes
            // (int)(100 / 1.5) = 66 and the result is 100x66. Smaller images are scaled up. An
            // extreme ratio can truncate one side to 0, and then createScaledBitmap throws
            // IllegalArgumentException.
            float widthRatio = ((float) image.getWidth()) / ((float) image.getHeight());
            float imageRatio = maxWidth / (float) maxHeight;
            if (imageRatio > widthRatio) {
                maxWidth = (int) (maxHeight * widthRatio);
            } else {
                maxHeight = (int) (maxWidth / widthRatio);
            }
            image = Bitmap.createScaledBitmap(image, maxWidth, maxHeight, true);
            return image;
        } else {
            return image;
        }
    }

    /**
     * A BitmapDrawable returns its own bitmap and ignores the requested size. Any other drawable
     * is drawn at the given size or its intrinsic size. Non-positive sizes, such as the -1
     * reported by drawables without an intrinsic size, are clamped to 1.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, Integer intrinsicWidth, Integer intrinsicHeight) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        if (intrinsicWidth == null)
            intrinsicWidth = drawable.getIntrinsicWidth();
        if (intrinsicWidth <= 0) {
            intrinsicWidth = 1;
        }
        if (intrinsicHeight == null)
            intrinsicHeight = drawable.getIntrinsicHeight();
        if (intrinsicHeight <= 0) {
            intrinsicHeight = 1;
        }

        Bitmap bitmap = createBitmap(intrinsicWidth, intrinsicHeight);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return (bitmap);
    }


    /**
     * Wraps the bitmap in a BitmapDrawable using the application's resources, which set its
     * display density.
     */
    public static BitmapDrawable drawableToBitmap(Bitmap bitmap) {
        return new BitmapDrawable(BaseApplication.getInstance().getResources(), bitmap);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        return drawableToBitmap(drawable, null, null);
    }

    public static Uri getImageLocalDataUri(Context context, String url) throws IOException {
        return getImageLocalDataUri(context, url, null, null);
    }

    /**
     * Blocks on getImage, then writes the bitmap as PNG into the cache directory, named by the
     * URL's hashCode (which can be negative). It always overwrites, and returns a Uri from
     * Util.getUriForFile. A failed load gives null.
     */
    public static Uri getImageLocalDataUri(Context context, String url, Integer width, Integer height) throws IOException {
        Bitmap bitmap = getImage(context, url, width, height);
        if (bitmap == null)
            return null;
        String filePath = context.getCacheDir().getAbsolutePath() + "/" + url.hashCode();
        File file = getBitmapFile(bitmap, new BitmapFileArgs(filePath, false, true));
        return Util.getUriForFile(file);
    }

    /**
     * Reads the whole response into memory before writing anything. A filename containing "/" is
     * treated as a path, and missing parent folders are created. Any other name goes into the
     * app's private files directory. On IOException the URL is removed from urlsDownloaded when no
     * file exists at filename, so a later call can retry. When that check itself throws, for
     * example new File(null) raising NullPointerException, the URL is removed as well.
     */
    @SuppressLint("WorldReadableFiles")
    public static String DownloadFromUrl(Context context, String DownloadUrl, String filename) {
        try {
            URL url = new URL(DownloadUrl);
            URLConnection ucon = url.openConnection();
            Util.prepareConnection(url, ucon);
            ucon.setDoOutput(false);
            InputStream is = ucon.getInputStream();
            BufferedInputStream inStream = new BufferedInputStream(is);
            // The buffer starts with room for 50 bytes and grows as bytes are appended.
            ByteArrayBuffer baf = new ByteArrayBuffer(50);
            int current = 0;
            try {
                while ((current = inStream.read()) != -1) {
                    baf.append((byte) current);
                }
            } finally {
                inStream.close();
            }

            // With a null filename the download has still happened, but its bytes are discarded
            // and the result is null.
            if (filename == null)
                return null;

            FileOutputStream fos;
            if (filename.contains("/")) {
                File fileToCreate = new File(filename);
                if (!fileToCreate.getParentFile().exists())
                    fileToCreate.getParentFile().mkdirs();
                fos = new FileOutputStream(filename);
            } else {
                fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
            }
            try {
                fos.write(baf.toByteArray());
            } finally {
                fos.close();
            }

            return ImageSource.getFilesPath(context, filename);

        } catch (final IOException e) {
            synchronized (urlsDownloaded) {
                try {
                    if (!new File(filename).exists())
                        urlsDownloaded.remove(DownloadUrl);
                } catch (Exception ex) {
                    urlsDownloaded.remove(DownloadUrl);
                }
            }
            return null;
        }
    }

    /**
     * Returns the open response stream, which the caller owns and must close. An IOException is
     * printed and returns null.
     */
    public static InputStream DownloadFromUrl(String DownloadUrl) {
        try {
            URL url = new URL(DownloadUrl);
            URLConnection ucon = url.openConnection();
            Util.prepareConnection(url, ucon);
            return ucon.getInputStream();
        } catch (final IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void getCacheImage(Context context, String url, String fullPath, ValueCallback callback) {
        getCacheImage(context, url, fullPath, callback, false);
    }

    /**
     * A null local path calls back with null. An existing local copy, unless the download is
     * forced for a remote URL, is returned at once on the caller's thread. Otherwise, under the
     * list lock, a URL already listed gets null when not forced. Else a DownloadImageTask starts,
     * and its callback runs on the main thread. Only non-forced downloads are recorded. Example: a
     * second request while the first download runs gets null. After the first succeeds,
     * existsLocally holds and the path comes back directly.
     */
    public static void getCacheImage(Context context, String url, String fullPath, ValueCallback callback, boolean forceDownload) {
        ImageSource imageSource = new ImageSource(context, url, fullPath);
        boolean isOnline = imageSource.isRemote();
        final String localPath = imageSource.getPath();
        if (localPath != null) {
            if (!imageSource.existsLocally() || (forceDownload && isOnline)) {
                synchronized (urlsDownloaded) {
                    if (urlsDownloaded.contains(url) && !forceDownload) {
                        callback.run(null);
                    } else {
                        new DownloadImageTask(context, fullPath, callback).execute(url);
                        if (!forceDownload)
                            urlsDownloaded.add(url);
                    }
                }
            } else {
                callback.run(localPath);
            }

        } else {
            callback.run(null);
        }
    }

    /**
     * Decodes on whichever thread the path arrives on: the main thread after a download, the
     * caller's thread for a cached file. A null path passes null on.
     */
    public static void getCacheImageBitmap(Context context, String url, String fullPath, ValueCallback callback, boolean forceDownload, Integer width, Integer height) {
        getCacheImage(context, url, fullPath, new ValueCallback() {

            @Override
            public void run(Object value) {
                String from = (String) value;
                if (from != null) {
                    Bitmap bitmap = getBitmapFromPath(context, from, width, height);
                    callback.run(bitmap);
                } else {
                    callback.run(null);
                }
            }
        }, forceDownload);
    }

    /**
     * A blocking counterpart of the callback version. It packs the arguments for
     * CacheImageBitmapGetterTask and casts its result to Bitmap.
     */
    public static Bitmap getCacheImageBitmap(Context context, String url, String fileName, boolean forceDownload, Integer width, Integer height) {
        CacheImageBitmapGetterTask.ImageGetterArguments arguments = new CacheImageBitmapGetterTask.ImageGetterArguments();
        arguments.context = context;
        arguments.url = url;
        arguments.fileName = fileName;
        arguments.forceDownload = forceDownload;
        arguments.width = width;
        arguments.height = height;
        return (Bitmap) new CacheImageBitmapGetterTask(new CacheImageBitmapGetterTask.ImageGetter(arguments)).getNoExceptions();
    }

    /**
     * Blocks through ImageContentGetterTask and casts its result to the content Uri.
     */
    public static Uri getCacheImageContent(Context context, String url, String fileName) {
        ImageContentGetterTask.ImageGetterArguments arguments = new ImageContentGetterTask.ImageGetterArguments();
        arguments.context = context;
        arguments.url = url;
        arguments.fileName = fileName;
        return (Uri) new ImageContentGetterTask(new ImageContentGetterTask.ImageGetter(arguments)).getNoExceptions();
    }

    /**
     * When either size is missing the file is decoded at full size through IFileWrapper. Otherwise
     * it is decoded with subsampling and then fitted into the box.
     */
    public static Bitmap getBitmapFromPath(Context context, String path, Integer width, Integer height) {
        if (path == null)
            return null;
        Bitmap imageBitmap;
        if (width == null || height == null) {
            IFileWrapper fileWrapper = IFileWrapper.fromPath(context, path);
            imageBitmap = fileWrapper.decodeBitmap();
        } else {
            imageBitmap = decodeSampledBitmapFromFile(context, path, width, height);
        }
        return imageBitmap;
    }

    /**
     * Rounds each side's ratio and takes the smaller one, so at least one side stays near the
     * requested size. Example: 4000x3000 into 1000x1000 gives round(4.0) = 4 and round(3.0) = 3,
     * so 3. BitmapFactory rounds down to a power of two, so 3 acts as 2. Values of 0 or 1 mean no
     * subsampling, as with 1100x100 into 1000x1000, where min(1, 0) = 0.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = Math.round((float) height / (float) reqHeight);
            final int halfWidth = Math.round((float) width / (float) reqWidth);

            inSampleSize = Math.min(halfHeight, halfWidth);
        }
        return inSampleSize;
    }

    /**
     * Copies in 4 KB chunks until end of stream and returns the byte count as a long, so counts
     * above 2 GB do not overflow. Neither stream is closed.
     */
    public static long copyLarge(InputStream input, OutputStream output)
            throws IOException {
        byte[] buffer = new byte[4096];
        long count = 0L;
        int n;
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

    /**
     * Close errors are ignored because the decode result is already in hand.
     */
    private static void closeQuietly(InputStream stream) {
        if (stream == null)
            return;
        try {
            stream.close();
        } catch (IOException e) {
        }
    }

    /**
     * ARGB_8888 keeps an alpha channel, which the fill, tint and circle helpers depend on.
     */
    private static Bitmap createBitmap(int width, int height) {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Decodes in two passes. The first, bounds-only pass fills outWidth and outHeight. The sample
     * size is computed from those, and the second pass decodes for real. A content URI is opened
     * twice because the first stream is consumed. If the first pass fails, BitmapFactory leaves
     * the sizes at -1, and the sample size stays 1.
     */
    public static Bitmap decodeSampledBitmapFromFile(Context context, String path, int reqWidth, int reqHeight) {
        if (path == null)
            return null;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        boolean isContentUri = path.startsWith("content://");
        if (isContentUri) {
            Uri uri = Uri.parse(path);
            InputStream inputStream = null;
            try {
                inputStream = context.getContentResolver().openInputStream(uri);
            } catch (FileNotFoundException e) {
                return null;
            }
            try {
                BitmapFactory.decodeStream(inputStream, null, options);
            } finally {
                closeQuietly(inputStream);
            }
        } else {
            IFileWrapper fileWrapper = IFileWrapper.fromPath(context, path);
            fileWrapper.decodeBitmapWithOptions(options);
        }

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;

        if (isContentUri) {
            Uri uri = Uri.parse(path);
            InputStream inputStream = null;
            try {
                inputStream = context.getContentResolver().openInputStream(uri);
            } catch (FileNotFoundException e) {
                return null;
            }
            try {
                // Subsampling only gets near the box, so resize makes the final fit while keeping
                // the aspect ratio.
                return resize(BitmapFactory.decodeStream(inputStream, null, options), reqWidth, reqHeight);
            } finally {
                closeQuietly(inputStream);
            }
        }
        IFileWrapper fileWrapper = IFileWrapper.fromPath(context, path);
        return resize(fileWrapper.decodeBitmapWithOptions(options), reqWidth, reqHeight);
    }

    /**
     * The entry removed from urlsDownloaded is the URL; the file deleted is found from the
     * URL's cache path.
     */
    public static boolean deleteCachedImage(Context context, String url, String filename) {
        if (url != null) {
            synchronized (urlsDownloaded) {
                urlsDownloaded.remove(url);
            }
        }
        File file = new File(getCachedImage(context, url));
        // Returns true only when the file existed and was deleted.
        if (file.exists())
            return file.delete();
        return false;
    }

    /**
     * The cache path for a URL comes entirely from ImageSource.getCachePath.
     */
    public static String getCachedImage(Context context, String imageUrl) {
        return ImageSource.getCachePath(context, imageUrl);
    }

    /**
     * Downloads on a background thread into fullPath, whose field is replaced by the returned
     * path. The path, or null, is delivered on the main thread in onPostExecute.
     */
    private static class DownloadImageTask extends AsyncTask<String, Void, String> {

        private ValueCallback callback;
        private String fullPath;
        private Context context;

        public DownloadImageTask(Context context, String fullPath, ValueCallback callback) {
            this.callback = callback;
            this.fullPath = fullPath;
            this.context = context;
        }

        @Override
        protected String doInBackground(String... params) {
            String url = params[0];
            fullPath = DownloadFromUrl(context, url, fullPath);
            return fullPath;
        }

        @Override
        protected void onPostExecute(String file) {
            callback.run(file);
        }

    }

    /**
     * Reuses the last download when possible. Because lastUrl is static, every task shares it.
     * With useCache, a URL equal to the last successful one reads the existing LASTIMAGE file
     * without going to the network. Example: loading A sets lastUrl to A, and loading A again
     * reuses the file. If loading B then fails, lastUrl becomes null, so the next load of A
     * downloads again.
     */
    private static class DownloadImageInMemoryTask extends AsyncTask<String, Void, Bitmap> {

        private ValueCallback callback;
        private Context context;
        private static String lastUrl = null;

        public DownloadImageInMemoryTask(Context context, ValueCallback callback, Integer width, Integer height) {
            this(context, callback, width, height, true);
        }

        private Integer width;
        private Integer height;
        private boolean useCache;

        public DownloadImageInMemoryTask(Context context, ValueCallback callback, Integer width, Integer height, boolean useCache) {
            this.callback = callback;
            this.context = context;
            this.width = width;
            this.height = height;
            this.useCache = useCache;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            String url = params[0];
            String imagePath;
            if (!useCache || !url.equals(lastUrl)) {
                imagePath = DownloadFromUrl(context, url, LASTIMAGE);
                lastUrl = imagePath != null ? url : null;
            } else {
                imagePath = ImageSource.getFilesPath(context, LASTIMAGE);
            }
            // A failed download leaves imagePath null, and getBitmapFromPath turns that into a
            // null bitmap.
            return getBitmapFromPath(context, imagePath, width, height);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            callback.run(bitmap);
        }

    }

    public static Bitmap getDrawableResourceBitmap(String uri) {
        return BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), getDrawableResourceId(uri));
    }

    /**
     * Looks the name up among drawables in the app's own package. An unknown name gives 0.
     */
    public static int getDrawableResourceId(String uri) {
        final Context context = BaseApplication.getInstance();
        return context.getResources().getIdentifier(uri, "drawable", context.getPackageName());
    }

    /**
     * Fits the decoded drawable into the box with the aspect ratio kept.
     */
    public static Bitmap getDrawableResourceBitmap(String uri, int width, int height) {
        return resize(getDrawableResourceBitmap(uri), width, height);
    }

    /**
     * The width becomes the chs value, and the text is appended as given to the Google Chart QR
     * request.
     */
    public static String getQRCodeUrl(String text, int width) {
        String encoding = "https://chart.googleapis.com/chart?chs=" + width + "&cht=qr&chl=" + text;
        return encoding;
    }

    /**
     * Starts from a bitmap filled with fillColor and draws the original over it with normal alpha
     * blending. Fully transparent areas show the fill, and half-transparent black over white
     * becomes mid grey.
     */
    private static Bitmap fillTransparency(Bitmap original, Integer fillColor) {
        if (original == null)
            return null;
        Bitmap bitmap = createBitmap(original.getWidth(), original.getHeight());
        bitmap.eraseColor(fillColor);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(original, 0, 0, null);
        return bitmap;
    }

    /**
     * SRC_IN keeps each pixel's alpha and replaces its color, so an icon becomes a solid
     * silhouette in the given color. Copying the density keeps the displayed size. A null color
     * returns the input as it is.
     */
    public static Bitmap tintImage(Bitmap bitmap, Integer color) {
        if (bitmap == null || color == null) {
            return bitmap;
        }
        Paint paint = new Paint();
        PorterDuffColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        paint.setColorFilter(filter);
        Bitmap bitmapTint = createBitmap(bitmap.getWidth(), bitmap.getHeight());
        bitmapTint.setDensity(bitmap.getDensity());
        Canvas canvas = new Canvas(bitmapTint);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return bitmapTint;
    }

    /**
     * Compresses into memory using the format and quality in args.
     */
    public static byte[] getBitmapBytesNonNull(Bitmap bitmap, BitmapBytesArgs args) {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        Bitmap bitmapToUse = bitmap;
        if (bitmap.isRecycled())
            bitmapToUse = bitmap.copy(bitmap.getConfig(), true);
        bitmapToUse.compress(args.getCompressFormat(), args.getQuality(), byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return byteArray;
    }

    /**
     * Uses the default options, PNG at quality 100. A null bitmap gives null.
     */
    public static byte[] getBitmapBytes(Bitmap bitmap) {
        return getBitmapBytes(bitmap, new BitmapBytesArgs());
    }

    public static byte[] getBitmapBytes(Bitmap bitmap, BitmapBytesArgs args) {
        if (bitmap == null)
            return null;
        return getBitmapBytesNonNull(bitmap, args);
    }

    /**
     * Encodes as JPEG with no background fill.
     */
    public static String getBase64FromBitmap(Bitmap bitmap, int width, int height, int quality) {
        return getBase64FromBitmap(bitmap, width, height, quality, null, Bitmap.CompressFormat.JPEG);
    }

    public static String getBase64FromBitmap(Bitmap bitmap, int width, int height, int quality, Integer backgroundColor, Bitmap.CompressFormat compressFormat) {
        // When resize returns the same instance (null sizes, or the bitmap already at the
        // requested size), the caller's bitmap is left unrecycled.
        Bitmap original = bitmap;
        // Fits the bitmap into the box. Filling the background before encoding matters for JPEG,
        // which has no alpha channel. NO_WRAP keeps the Base64 on one line.
        bitmap = resize(bitmap, width, height);
        if (bitmap == null)
            return null;
        if (backgroundColor != null) {
            Bitmap bitmapWithBackground = fillTransparency(bitmap, backgroundColor);
            if (bitmap != original)
                bitmap.recycle();
            bitmap = bitmapWithBackground;
        }
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(compressFormat, quality, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        String encoded = Base64.encodeToString(byteArray, Base64.NO_WRAP);
        return encoded;
    }

    /**
     * Draws on a square 24 dp wide, so 48 px at density 2. It adds an optional background color,
     * then the text parsed as HTML and centered across that width. Text size is parsed as sp with
     * a default of 16, and text color defaults to white. Color.parseColor throws
     * IllegalArgumentException for a color string it cannot parse.
     */
    public static Bitmap getTextIconBitmap(Context context, String text, String strTextSize, String strTextColor, String strBackgroundColor) {
        if(Util.isEmpty(text))
            return null;
        Integer size = DisplayUtil.dipToPx(context, 24);
        Bitmap image = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(image);
        if(Util.isNotEmpty(strBackgroundColor))
            canvas.drawColor(Color.parseColor(strBackgroundColor));
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        int textSizeInSp = Util.parseInteger(strTextSize, 16);
        textPaint.setTextSize(DisplayUtil.spToPixels(context, textSizeInSp));
        if(Util.isEmpty(strTextColor))
            textPaint.setColor(Color.WHITE);
        else
            textPaint.setColor(Color.parseColor(strTextColor));

        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);

        StaticLayout textLayout = new StaticLayout(Html.fromHtml(text), textPaint, size, Layout.Alignment.ALIGN_CENTER, 1, 0, false);

        // The bounds are measured on the raw string, markup included, and the layout is shifted
        // down by half their height.
        canvas.translate(0, bounds.height() / 2f);
        textLayout.draw(canvas);

        return image;
    }

    /**
     * Returns the mean color, each channel averaged over all pixels, rather than the most frequent
     * one. Example: half pure red and half pure blue gives (127, 0, 127). Long sums keep 255 times
     * the pixel count from overflowing. A null bitmap gives 0, and a bitmap without alpha gets
     * alpha 255.
     */
    public static int getDominantColor(Bitmap bitmap) {
        if (bitmap == null)
            return 0;

        boolean hasAlpha = bitmap.hasAlpha();

        long alpha, red, green, blue;
        alpha = red = green = blue = 0;

        final int bitmapSize = bitmap.getWidth() * bitmap.getHeight();
        final int[] pixels = new int[bitmapSize];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        for (int j = 0; j < bitmap.getHeight(); j++) {
            // pixels.length / height equals the width, so idx is the index where row j starts.
            int idx = pixels.length / bitmap.getHeight() * j;

            for (int i = 0; i < bitmap.getWidth(); i++) {
                int color = pixels[idx + i];
                red += (color >> 16) & 0xFF;
                green += (color >> 8) & 0xFF;
                blue += (color >> 0) & 0xFF;
                if (hasAlpha)
                    alpha += (color >>> 24);
            }
        }

        int a = hasAlpha ? (int) (alpha / bitmapSize) : 255;
        int r = (int) (red / bitmapSize);
        int g = (int) (green / bitmapSize);
        int b = (int) (blue / bitmapSize);

        return Color.argb(a, r, g, b);
    }
}
