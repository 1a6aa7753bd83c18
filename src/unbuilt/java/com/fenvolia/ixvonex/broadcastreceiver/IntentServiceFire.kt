package com.fenvolia.ixvonex.broadcastreceiver

import factories.FireIntentFactory

import android.content.Context

class IntentServiceFire: com.fenvolia.common.tasker.IntentServiceFire() {
    /**
     * Forces foreground mode; intents come from FireIntentFactory for this context.
     */
    override val forceForeground: Boolean = true

    override fun getIntentFactory(context: Context) = FireIntentFactory(context)
}
