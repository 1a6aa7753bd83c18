package com.fenvolia.common.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Images as the notification builder asks for them: a local file or a resource of the app into a
 * bitmap (large icon, picture), and into a content URI other apps read (messaging-style image
 * data, the picture shared from a notification).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageManagerTest {
    private Application app;
    private File picture;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        picture = new File(app.getFilesDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The blocking calls refuse the main thread; the notification builder makes them in the background. */
    private static <T> T inBackground(Callable<T> call) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(call).get(30, TimeUnit.SECONDS);
        } finally {
            executor.shutdown();
        }
    }

    private byte[] read(Uri uri) throws Exception {
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    @Test
    public void fileImageBecomesAResizedBitmapAndAContentUriOtherAppsRead() throws Exception {
        Bitmap icon = inBackground(() -> ImageManager.getImage(app, picture.getAbsolutePath(), 10, 10));
        assertNotNull(icon);
        // A square box keeps the width; the height follows the aspect ratio: 40x20 gives 10x5.
        assertEquals(10, icon.getWidth());
        assertEquals(5, icon.getHeight());
        assertEquals(Color.RED, icon.getPixel(5, 2));
        // A box less wide than the picture's shape keeps its width too: 40x20 in 30x20 gives 30x15.
        Bitmap boxed = inBackground(() -> ImageManager.getImage(app, picture.getAbsolutePath(), 30, 20));
        assertEquals(30, boxed.getWidth());
        assertEquals(15, boxed.getHeight());

        Uri uri = inBackground(() -> ImageManager.getImageLocalDataUri(app, picture.getAbsolutePath()));
        assertEquals("content", uri.getScheme());
        assertEquals(app.getPackageName(), uri.getAuthority());
        Bitmap served = BitmapFactory.decodeStream(app.getContentResolver().openInputStream(uri));
        assertEquals(40, served.getWidth());
        assertEquals(Color.RED, served.getPixel(20, 10));
    }

    @Test
    public void sharedPictureIsServedByTheProviderUnderItsFileName() throws Exception {
        // The share action of a notification hands the picture's content URI to another app; the
        // provider must find the file the URI names.
        Uri uri = inBackground(() -> ImageManager.getCacheImageContent(app, picture.getAbsolutePath(), "shared.png"));
        assertNotNull(uri);
        assertEquals("shared.png", uri.getLastPathSegment());
        byte[] original = java.nio.file.Files.readAllBytes(picture.toPath());
        assertArrayEquals(original, read(uri));
    }

    @Test
    public void resourceOfTheAppBecomesABitmap() throws Exception {
        String url = "android.resource://" + app.getPackageName() + "/drawable/default_image";
        Bitmap bitmap = inBackground(() -> ImageManager.getImage(app, url));
        assertNotNull(bitmap);
        assertEquals(app.getResources().getDisplayMetrics().density * 48, bitmap.getWidth(), 1);
    }

    @Test
    public void pictureFromAUrlIsDownloadedOnceIntoTheFilesDir() throws Exception {
        byte[] png = java.nio.file.Files.readAllBytes(picture.toPath());
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        java.util.concurrent.atomic.AtomicInteger requests = new java.util.concurrent.atomic.AtomicInteger();
        server.createContext("/big.png", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/big.png";
            // The notification builder's big picture: the download finishes on the main thread
            // (AsyncTask), so the main looper runs while the builder's thread waits.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            java.util.concurrent.Future<Bitmap> future = executor.submit(() -> ImageManager.getCacheImageBitmap(app, url, "big.png", false, null, null));
            long end = System.currentTimeMillis() + 30000;
            while (!future.isDone() && System.currentTimeMillis() < end) {
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            executor.shutdown();
            Bitmap bitmap = future.get(1, TimeUnit.SECONDS);
            assertNotNull(bitmap);
            assertEquals(40, bitmap.getWidth());
            assertArrayEquals(png, java.nio.file.Files.readAllBytes(new File(app.getFilesDir(), "big.png").toPath()));
            // A second request is served from the downloaded file.
            assertNotNull(inBackground(() -> ImageManager.getCacheImageBitmap(app, url, "big.png", false, 20, 20)));
            assertEquals(1, requests.get());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void iconChosenFromAnIconPackBecomesABitmap() throws Exception {
        // The value the icon pack chooser stores (DialogRx); this app's own drawables stand for
        // the pack's.
        String chosen = ui.ContentRequestHandler.buildUri(app.getPackageName(), "default_image").toString();
        Bitmap icon = inBackground(() -> ImageManager.getImage(app, chosen, 24, 24));
        assertNotNull(icon);
        assertEquals(24, icon.getWidth());
    }

    @Test
    public void fileWithHashAndQuestionMarkInItsNameBecomesABitmap() throws Exception {
        File odd = new File(app.getFilesDir(), "cover #1?.png");
        java.nio.file.Files.copy(picture.toPath(), odd.toPath());
        Bitmap bitmap = inBackground(() -> ImageManager.getImage(app, odd.getAbsolutePath()));
        assertNotNull(bitmap);
        assertEquals(40, bitmap.getWidth());
    }

    @Test
    public void missingFileGivesNoBitmap() throws Exception {
        String missing = new File(app.getFilesDir(), "none.png").getAbsolutePath();
        assertNull(inBackground(() -> ImageManager.getImage(app, missing, 10, 10)));
    }
}
