/*
 * Wraps ImageManager.getCacheImageBitmap in a callback task: the constructor takes an ImageGetter,
 * whose start hands the argument fields to the lookup and stores the bitmap the lookup reports as
 * the task result.
 */
package com.fenvolia.common.web;

import callbacks.ValueCallback;

import android.content.Context;
import android.graphics.Bitmap;

import com.fenvolia.common.CallbackTask;
import com.fenvolia.common.TaskArgs;
import com.fenvolia.common.CallbackFutureTask;

public class CacheImageBitmapGetterTask extends CallbackFutureTask {
   public CacheImageBitmapGetterTask(ImageGetter task) {
      super(task);
   }

   public static class ImageGetter extends CallbackTask {
      protected boolean doOnStart(ImageGetterArguments args) {
         ImageManager.getCacheImageBitmap(args.context, args.url, args.fileName, new ValueCallback() {
            public void run(Bitmap b) {
               ImageGetter.this.setResult(b);
            }

            @Override
            public void run(Object value) {
               // Casts to Bitmap, so a non-Bitmap value throws ClassCastException; null passes
               // through.
               this.run((Bitmap)value);
            }
         }, args.forceDownload, args.width, args.height);
         // Start reports true at once; the result is set only later, when the lookup invokes the
         // callback.
         return true;
      }

      public ImageGetter(ImageGetterArguments args) {
         super(args);
      }

      @Override
      protected boolean doOnStart(TaskArgs args) {
         // Arguments must be ImageGetterArguments, or the cast throws ClassCastException.
         return this.doOnStart((CacheImageBitmapGetterTask.ImageGetterArguments)args);
      }
   }

   public static class ImageGetterArguments extends TaskArgs {
      public Context context;
      public String url;
      public boolean forceDownload;
      public Integer width;
      public Integer height;
      public String fileName;
   }
}
