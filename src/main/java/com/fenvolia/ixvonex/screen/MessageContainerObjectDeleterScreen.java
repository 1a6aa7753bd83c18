/*
 * Deleter for "screen" records: it casts the record's container object to a screen definition and
 * hides any windows matching that definition's delete id.
 */
package com.fenvolia.ixvonex.screen;

import ixvonex.app.IxvoNexHelper;

import android.content.Context;

import com.fenvolia.ixvonex.message.MessageDeleter;

import app.messageobject.MessageObjectRecord;

public class MessageContainerObjectDeleterScreen extends MessageDeleter {
    @Override
    protected String getObjectType() {
        return "screen";
    }

    @Override
    public void deleteSpecific(Context c, MessageObjectRecord messageObjectRecord) {
        IxvoNexScreenDefinition object = (IxvoNexScreenDefinition) getContainerObject(messageObjectRecord);
        IxvoNexHelper.hideWindows(c,object.getIdToDelete());
    }
}
