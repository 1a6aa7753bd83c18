/*
 * Handles a command intent exactly as the parent does, then scans the stored records of type
 * "time" and deletes each one whose time-and-interval reports it is due. Records with no
 * time-and-interval are kept.
 */
package com.fenvolia.ixvonex.service;

import android.content.Intent;

import app.messageobject.MessageObjectDatabase;
import app.messageobject.MessageObjectRecord;

import com.fenvolia.ixvonex.time.IxvoNexTime;

import java.util.List;

public class ServiceCommandsTime extends ServiceCommands {
    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);

        MessageObjectDatabase database = MessageObjectDatabase.getInstance(this);
        List<MessageObjectRecord> timeRecords = database.findByType("time");
        for (MessageObjectRecord record : timeRecords) {
            // Assumes every record of type "time" holds an `IxvoNexTime`; any other object fails
            // the cast.
            IxvoNexTime ixvoNexTime = (IxvoNexTime) record.getObject();
            IxvoNexTime.TimeAndInterval timeAndInterval = ixvoNexTime.getTimeAndInterval();
            if (timeAndInterval == null)
                continue;
            if (!timeAndInterval.isDue())
                continue;
            database.deleteEntity(record);
        }
    }
}
