/*
 * Query intent service whose intents come from a QueryIntentFactory built for the given context.
 */
package com.fenvolia.ixvonex.broadcastreceiver

import factories.QueryIntentFactory

import android.content.Context

class IntentServiceQuery : com.fenvolia.common.tasker.IntentServiceQuery() {
    override fun getIntentFactory(context: Context) = QueryIntentFactory(context)
}
