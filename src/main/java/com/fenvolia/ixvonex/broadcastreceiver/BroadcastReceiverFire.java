/*
 * Plugs this app's IntentFactoryFire into the shared Tasker fire receiver, building a new factory
 * from each Context it is given.
 */
package com.fenvolia.ixvonex.broadcastreceiver;

import factory.IntentFactoryFire;

import android.content.Context;

public class BroadcastReceiverFire extends com.fenvolia.common.tasker.BroadcastReceiverFire {
    @Override
    protected IntentFactoryFire getIntentFactory(Context context) {
        return new IntentFactoryFire(context);
    }
}
