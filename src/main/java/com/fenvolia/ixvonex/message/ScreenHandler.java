/*
 * Defines the lifecycle a handler gives a message container object: onCreated when it arrives with
 * assets, execute when it runs, plus delete, show and hide. The bound object sits in a mutable
 * field that setContainerObject can replace after construction.
 */
package com.fenvolia.ixvonex.message;

import android.content.Context;

import com.google.android.gms.wearable.DataMap;

public abstract class ScreenHandler {
    private MessageContainerObject containerObject;

    public ScreenHandler(MessageContainerObject containerObject) {
        this.containerObject = containerObject;
    }

    /**
     * execute and onCreated receive the object as a parameter, which can differ from the one
     * stored in this handler.
     */
    public abstract void execute(Context context, MessageContainerObject containerObject, DataMap executionExtras, boolean inBackground);

    public abstract void onCreated(Context context, MessageContainerObject containerObject, DataMap assets);

    public MessageContainerObject getContainerObject() {
        return containerObject;
    }

    public void setContainerObject(MessageContainerObject containerObject) {
        this.containerObject = containerObject;
    }

    public abstract void delete();

    public abstract void show();

    public abstract void hide();
}
