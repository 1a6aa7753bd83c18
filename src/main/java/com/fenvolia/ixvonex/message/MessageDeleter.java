/*
 * Dispatches deletions by object type. delete unwraps the record's container object and calls
 * deleteSpecific only when the type string matches the one the subclass reports, so each subclass
 * handles only records of its own kind.
 */
package com.fenvolia.ixvonex.message;

import android.content.Context;

import app.messageobject.MessageObjectRecord;

public abstract class MessageDeleter {
    public void delete(Context context, MessageObjectRecord containerRecord) {
        MessageContainerObject containerObject = containerRecord.getObject();
        // The subclass's type is the receiver of equals, so getObjectType must not return null; a
        // container whose type is null simply fails to match.
        if (getObjectType().equals(containerObject.getObjectType())){
            deleteSpecific(context, containerRecord);
        }
    }

    protected abstract void deleteSpecific(Context context, MessageObjectRecord containerRecord);

    protected abstract String getObjectType();

    protected MessageContainerObject getContainerObject(MessageObjectRecord containerRecord) {
        return containerRecord.getObject();
    }
}
