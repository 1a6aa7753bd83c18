/*
 * A floating icon whose image can arrive as a Wearable Asset inside a DataMap. Both execute
 * overloads run the superclass step and then doFloatingIcon. doFloatingIcon binds to
 * ServiceIxvoNex through IxvoNexHelper.bindAndRun and decodes the asset with the service's API
 * client. It then registers the icon and bitmap with the service on the main thread.
 * doOnServiceIxvoNex, reached from the package through runOnServiceIxvoNex, uses the same
 * bind-then-main-thread steps for any service call. The handler that getNewHandler returns depends
 * on it.
 */
package com.fenvolia.ixvonex.floating;

import ixvonex.app.IxvoNexHelper;

import android.content.Context;
import android.graphics.Bitmap;

import callbacks.ValueCallback;

import com.google.android.gms.wearable.Asset;
import com.fenvolia.ixvonex.IxvoNexApp;
import com.fenvolia.ixvonex.message.ScreenHandler;
import com.fenvolia.ixvonex.message.MessageListenerService;
import com.fenvolia.ixvonex.service.ServiceIxvoNex;
import com.fenvolia.common.MainThreadHandler;

import com.google.android.gms.wearable.DataMap;

public class FloatingIconWear extends FloatingIcon {
    @Override
    public void execute(final Context context, boolean loop) {
        super.execute(context, loop);
        // No DataMap is available here, so a null asset goes to the decoder.
        doFloatingIcon(context, null);
    }

    @Override
    public void execute(Context context, DataMap extras, boolean loop) {
        super.execute(context, extras, loop);
        // The image comes from the "floatingicon" asset key, the same attachment id
        // StoredFloatingIcon uses when it loads a missing bitmap from the store.
        doFloatingIcon(context, extras.getAsset("floatingicon"));
    }

    /**
     * Binds with the application context, so callers need no context of their own. The callback
     * runs on the main thread, followed by the runnable that bindAndRun supplies.
     */
    private void doOnServiceIxvoNex(ValueCallback<ServiceIxvoNex> callback){
        IxvoNexHelper.bindAndRun(IxvoNexApp.getIxvoNexApp(), (serviceObject, runnableObject) -> {
            ServiceIxvoNex service = (ServiceIxvoNex) serviceObject;
            Runnable runnable = (Runnable) runnableObject;
            new MainThreadHandler().runOnMainThread(() -> {
                callback.run(service);
                runnable.run();
            });
        });
    }

    static void runOnServiceIxvoNex(FloatingIconWear floatingIcon, ValueCallback<ServiceIxvoNex> callback) {
        floatingIcon.doOnServiceIxvoNex(callback);
    }

    /**
     * The decode runs inside the bind callback because it needs the bound service's API client.
     * Only adding the icon and running the supplied runnable are posted to the main thread.
     */
    public void doFloatingIcon(Context context, Asset iconWear) {
        IxvoNexHelper.bindAndRun(context, (serviceObject, runnableObject) -> {
            ServiceIxvoNex service = (ServiceIxvoNex) serviceObject;
            Runnable runnable = (Runnable) runnableObject;
            Bitmap bitmap = IxvoNexHelper.decodeAsset(MessageListenerService.getGoogleApiClient(service), iconWear);
            new MainThreadHandler().runOnMainThread(()->{
                service.addFloatingIcon(this, bitmap);
                runnable.run();
            });
        });
    }

    @Override
    public ScreenHandler getNewHandler() {
        return new FloatingIconWearHandler(this, this);
    }
}
