/*
 * Subclass that keeps one cached instance in a static field. getListenedCommands fills the cache
 * from MessageObjectDatabase by the fixed listened-commands id on first use. execute replaces the
 * cache with the received instance and saves it. Until a record has been saved,
 * getListenedCommands returns null.
 */
package com.fenvolia.ixvonex.message;

import android.content.Context;

import app.messageobject.MessageObjectDatabase;
import app.messageobject.MessageObjectRecord;

import com.google.android.gms.wearable.DataMap;

public class ListenedCommandsWear extends ListenedCommands {
    private static ListenedCommandsWear listenedCommands;

    /**
     * Synchronized so that concurrent first calls read the database once; while no record exists,
     * every call repeats the lookup.
     */
    public static synchronized ListenedCommandsWear getListenedCommands(Context context) {
        if (listenedCommands == null) {
            MessageObjectRecord messageObjectRecord = (MessageObjectRecord) MessageObjectDatabase.getInstance(context).findById(ListenedCommands.AUTO_WEAR_LISTENED_COMMANDS_ID);
            if (messageObjectRecord != null)
                listenedCommands = (ListenedCommandsWear) messageObjectRecord.getObject();
        }
        return listenedCommands;
    }

    @Override
    public void execute(Context context, DataMap executionExtras, boolean isWear) {
        super.execute(context, executionExtras, isWear);
        // The cache is set before saving, so later getListenedCommands calls return this instance
        // without reading the database.
        listenedCommands = this;
        MessageObjectRecord messageObjectRecord = new MessageObjectRecord(this);
        MessageObjectDatabase.getInstance(context).saveEntity(messageObjectRecord);
    }
}
