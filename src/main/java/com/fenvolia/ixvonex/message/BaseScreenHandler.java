/*
 * Gives screen handlers default behaviour for a message container object. On creation it stores
 * the object's database record and saved assets. On deletion it removes that row and every
 * attachment stored for the object. On show it runs the object again only when a subclass makes
 * doExecuteOnShow return true. execute is empty here, so only subclasses give it behaviour.
 */
package com.fenvolia.ixvonex.message;

import ixvonex.app.IxvoNexAppBase;
import ixvonex.app.IxvoNexHelper;

import android.content.Context;

import attachments.AttachmentStore;

import com.fenvolia.common.BaseApplication;
import com.fenvolia.common.Util;

import app.messageobject.MessageObjectDatabase;
import app.messageobject.MessageObjectRecord;

import com.google.android.gms.wearable.DataMap;

public abstract class BaseScreenHandler extends ScreenHandler{
    public BaseScreenHandler(MessageContainerObject containerObject) {
        super(containerObject);
    }

    @Override
    public void delete() {
        // Deletion uses the container's id as its key; when the id is null, nothing is removed
        // from the database or the attachment store.
        MessageContainerObject containerObject = getContainerObject();
        String id = containerObject.getId();
        IxvoNexAppBase ixvoNexApp = IxvoNexAppBase.getInstance2();
        if (id != null) {
            MessageObjectDatabase.getInstance(ixvoNexApp).deleteById(id);
            AttachmentStore.getInstance(ixvoNexApp).deleteAllForObject(id);
        }
    }

    @Override
    public void execute(Context context, MessageContainerObject containerObject, DataMap executionExtras, boolean inBackground) {

    }

    @Override
    public void onCreated(Context context, MessageContainerObject containerObject, DataMap assets) {
        MessageObjectDatabase db = MessageObjectDatabase.getInstance(context);
        // The row named by getIdToDelete is removed before the insert, so a replacement object
        // takes the place of an earlier one; the new record is written only when the object has an
        // id of its own.
        db.deleteById(containerObject.getIdToDelete());
        if (containerObject.getId()!=null)
            db.insertEntity(new MessageObjectRecord(containerObject));
        // A failure while saving assets is printed and swallowed, so the record inserted above
        // stays in place even if the assets are only partly saved.
        try {
            if (assets!=null)
                IxvoNexHelper.saveAssets(context,containerObject, assets);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the object has a command to open; objects without one are left out.
     */
    public boolean shouldAddToHistory(MessageContainerObject containerObject) {
        return containerObject.getCommandToOpen()!=null;
    }

    @Override
    public void show() {
        if (doExecuteOnShow())
            getContainerObject().execute(IxvoNexAppBase.getInstance(),false);
    }

    protected boolean doExecuteOnShow() {
        return false;
    }

    @Override
    public void hide() {
    }

    /**
     * Acts only when key is empty, and then deletes the attachment stored under the object's id
     * and the mime type with the object index appended; a non-empty key leaves the stored
     * attachment untouched.
     */
    protected void deleteAttachmentIfDoesntExist(MessageContainerObject notification, String key, String mimeType) {
        if (Util.isEmpty(key)) {
            BaseApplication app = BaseApplication.getInstance();
            AttachmentStore attachmentStore = AttachmentStore.getInstance(app);
            mimeType = IxvoNexHelper.appendObjectIndex(mimeType, notification);
            attachmentStore.deleteAttachment(notification.getId(), mimeType);
        }
    }
}
