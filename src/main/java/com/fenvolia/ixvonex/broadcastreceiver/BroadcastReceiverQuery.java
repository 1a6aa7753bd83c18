/*
 * Plugs this app's IntentFactoryQuery into the shared Tasker query receiver, building a new
 * factory from each Context it is given.
 */
package com.fenvolia.ixvonex.broadcastreceiver;

import factory.IntentFactoryQuery;

import android.content.Context;

public class BroadcastReceiverQuery extends com.fenvolia.common.tasker.BroadcastReceiverQuery {
    @Override
    protected IntentFactoryQuery getIntentFactory(Context context) {
        return new IntentFactoryQuery(context);
    }
}
