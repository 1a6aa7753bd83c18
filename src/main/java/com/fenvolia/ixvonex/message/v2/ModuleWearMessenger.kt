/*
 * Supplies a WearMessenger built from the given Context, a new one per call.
 */
package com.fenvolia.ixvonex.message.v2

import android.content.Context

object ModuleWearMessenger {

    fun provideWearMessenger(
        context: Context
    ): WearMessenger {
        return WearMessenger(context)
    }

}
