/*
 * Intent service that reads a data string and its type from each incoming intent, logs both, and
 * passes them to CommunicationProcessor. The handler it supplies converts a JSON string through
 * GsonHolder's shared Gson into the class requested, cast to CommunicationData.
 */
package com.fenvolia.autoapps.communiationservice;

import android.app.IntentService;
import android.content.Intent;

import com.google.gson.p_2;
import com.fenvolia.common.BaseApplication;
import com.fenvolia.common.GsonHolder;

import communication.CommunicationData;
import communication.CommunicationHandler;
import communication.CommunicationProcessor;

import util.Util;

public class ServiceCommunicate extends IntentService {

    public ServiceCommunicate() {
        super("ServiceCommunicate");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent does nothing.
        if (intent != null) {
            // Either extra may be null when absent; both are passed on unchecked, and string
            // concatenation logs a null as the text null.
            final String data = intent.getStringExtra("com.fenvolia.autoapps.EXTRA_DATA");
            final String dataType = intent.getStringExtra("com.fenvolia.autoapps.EXTRA_DATA_TYPE");

            Util.log("Received communication :" + dataType + ":" + data, "App-App Communication");

            CommunicationProcessor.process(dataType, data, new CommunicationHandler() {
                @Override
                public CommunicationData handle(String json, Class clazz) {
                    // A parse failure is logged with the raw JSON and swallowed; this handler
                    // returns null when parsing fails.
                    try {
                        return (CommunicationData) GsonHolder.getGson().l(json, clazz);
                    } catch (p_2 e) {
                        Util.logError(BaseApplication.getInstance(), "Error processing communication: " + json, "Communication");
                    }
                    return null;
                }
            });
        }
    }
}
