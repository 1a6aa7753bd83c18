/*
 * Adapts ImageManager.getImage to the callback-task framework. ImageGetterArguments holds the
 * context, url, optional width and height and a useCache flag, ImageGetter casts them and starts
 * the load, and the Bitmap passed to its callback becomes the task result. ImageGetterTask wraps
 * that getter as a CallbackFutureTask.
 */
package com.fenvolia.common.web;

import callbacks.ValueCallback;

import android.content.Context;
import android.graphics.Bitmap;

import com.fenvolia.common.CallbackFutureTask;
import com.fenvolia.common.CallbackTask;
import com.fenvolia.common.TaskArgs;

public class ImageGetterTask extends CallbackFutureTask {
	public static class ImageGetterArguments extends TaskArgs {
		public Context context;
		public String url;
        /**
         * Nullable sizes are passed to getImage unchanged.
         */
        public Integer width;
        public Integer height;
		/**
		 * Defaults to true, so callers set it only to turn caching off.
		 */
		public boolean useCache = true;

	}

	public static class ImageGetter extends CallbackTask {

		public ImageGetter(ImageGetterArguments arguments) {
			super(arguments);
		}

		@Override
		protected boolean doOnStart(TaskArgs args) {
			// The cast throws ClassCastException for arguments of any other type.
			return doOnStart((ImageGetterArguments) args);
		}

		protected boolean doOnStart(ImageGetterArguments args) {
			ImageManager.getImage(args.context, args.url,
					new ValueCallback<Bitmap>() {

						@Override
						public void run(final Bitmap result) {
							ImageGetter.this.setResult(result);
						}
					}, args.width, args.height, args.useCache);
			// Returns true once the load starts; the Bitmap arrives later through setResult.
			return true;
		}

	}

	public ImageGetterTask(ImageGetter arguments) {
		super(arguments);

	}

}
