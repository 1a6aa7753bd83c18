package com.fenvolia.common.web;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.fenvolia.common.DocumentStorageKt;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ContentProviderImageManager extends ContentProvider {
   public static Uri GetContentUri(Context context, String filename) {
      return Uri.parse("content://" + context.getPackageName() + String.format("/%s", filename));
   }

   public static Uri GetContentUri(Context context, String imageSerial, byte[] bytes) throws IOException {
      File file = new File(ImageManager.getCachedImage(context, imageSerial));
      File folder = file.getParentFile();
      if (folder != null) {
         DocumentStorageKt.createDirectories(folder);
      }

      // An existing file is kept as is, even when the bytes differ, so the first write for a
      // serial wins; the stream closes in the finally block even if write throws, and the
      // IOException propagates.
      if (!file.exists()) {
         OutputStream outStream = new FileOutputStream(file);
         try {
            ((FileOutputStream)outStream).write(bytes);
            ((FileOutputStream)outStream).flush();
         } finally {
            ((FileOutputStream)outStream).close();
         }
      }

      // The URI uses the file's own last name component, not the serial passed in.
      return GetContentUri(context, file.getName());
   }

   public static String GetContentUriString(Context context, String imageSerial, byte[] bytes) throws IOException {
      Uri uri = GetContentUri(context, imageSerial, bytes);
      return uri != null ? uri.toString() : null;
   }

   @Override
   public boolean onCreate() {
      return false;
   }

   @Override
   public Uri insert(Uri uri, ContentValues values) {
      return null;
   }

   @Override
   public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
      return 0;
   }

   @Override
   public int delete(Uri uri, String selection, String[] selectionArgs) {
      return 0;
   }

   @Override
   public String getType(Uri uri) {
      return null;
   }

   @Override
   public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
      String segment = uri.getLastPathSegment();
      // Only the exact mode "r" is served; any other mode, a rejected name or a missing file gives
      // null.
      if ("r".equals(mode) && isPlainFileName(segment)) {
         String fileName = ImageManager.getCachedImage(this.getContext(), segment);
         if ((new File(fileName)).exists()) {
            return ParcelFileDescriptor.open(new File(fileName), 268435456);
         }
      }

      return null;
   }

   /**
    * Accepts a single non-empty name: null, "", ".", ".." and anything with a slash, such as
    * "a/b", are rejected.
    */
   private static boolean isPlainFileName(String name) {
      return name != null && !name.isEmpty() && !".".equals(name) && !"..".equals(name) && name.indexOf('/') < 0;
   }

   @Override
   public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
      return null;
   }
}
