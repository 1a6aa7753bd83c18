package com.fenvolia.ixvonex.broadcastreceiver

import factory.IntentFactoryFire

import android.content.Context

class IntentServiceFire: com.fenvolia.common.tasker.IntentServiceFire() {
    /**
     * Forces foreground mode; intents come from IntentFactoryFire for this context.
     */
    override val forceForeground: Boolean = true

    override fun getIntentFactory(context: Context) = IntentFactoryFire(context)
}
