/*
 * Adapts ImageManager.getCacheImageContent to the callback-task framework. ImageGetterArguments
 * carries the context, url and fileName, ImageGetter casts them and starts the lookup, and the Uri
 * handed to its callback becomes the task result. ImageContentGetterTask wraps an ImageGetter as a
 * CallbackFutureTask.
 */
package com.fenvolia.common.web;

import callbacks.ValueCallback;

import android.content.Context;
import android.net.Uri;

import com.fenvolia.common.CallbackFutureTask;
import com.fenvolia.common.CallbackTask;
import com.fenvolia.common.TaskArgs;

public class ImageContentGetterTask extends CallbackFutureTask {
    public static class ImageGetterArguments extends TaskArgs {
        public Context context;
        public String url;
        public String fileName;

    }

    public static class ImageGetter extends CallbackTask {

        public ImageGetter(ImageGetterArguments arguments) {
            super(arguments);
        }

        @Override
        protected boolean doOnStart(TaskArgs args) {
            // The cast throws ClassCastException if the task was given arguments of another type.
            return doOnStart((ImageGetterArguments) args);
        }

        protected boolean doOnStart(ImageGetterArguments args) {
            ImageManager.getCacheImageContent(args.context, args.url, args.fileName, new ValueCallback<Uri>() {

                @Override
                public void run(final Uri result) {
                    ImageGetter.this.setResult(result);
                }
            });
            // Returns true as soon as the lookup starts; the Uri arrives later through setResult,
            // not through this return value.
            return true;
        }

    }

    public ImageContentGetterTask(ImageGetter arguments) {
        super(arguments);

    }

}
