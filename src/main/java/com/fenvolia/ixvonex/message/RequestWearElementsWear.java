/*
 * Answers a request for stored elements by sending back every MessageObjectDatabase record of the
 * requested type as a WearElementsList. It runs the base execute first, then sends the list
 * asynchronously and only logs the send result. When no records match, an empty list is still
 * sent.
 */
package com.fenvolia.ixvonex.message;

import android.content.Context;
import android.util.Log;

import callbacks.ValueCallback;

import com.fenvolia.common.tasker.ActionFireResult;

import app.messageobject.MessageObjectDatabase;
import app.messageobject.MessageObjectRecord;

public class RequestWearElementsWear extends RequestWearElements {


    @Override
    public String getNiceName() {
        return "Request Wear Screens";
    }

    public RequestWearElementsWear(String elementName) {
        super(elementName);
    }

    @Override
    public void execute(Context c, boolean fromPhone) {
        super.execute(c, fromPhone);
        WearElementsList wearElements = new WearElementsList();
        // Each record is added with its stored JSON and class name, so the receiver can rebuild
        // the element as its own type.
        for (MessageObjectRecord record : MessageObjectDatabase.getInstance(c).findByType(getElementType())) {
            wearElements.addElement(record.getJson(), record.getClassName());
        }
        wearElements.sendAsync(c, new ValueCallback<ActionFireResult>() {
            public void handleResult(ActionFireResult r) {
                Log.v("REQUESTSCREENS", "Responded: " + r);
            }

            @Override
            public void run(ActionFireResult r) {
                handleResult(r);
            }
        });
    }
}
