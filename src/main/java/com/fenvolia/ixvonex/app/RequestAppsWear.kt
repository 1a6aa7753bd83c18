/*
 * When executed, runs the base handling, then collects installed apps via Util into a ResponseApps
 * message and sends it through CommandWithId linked to this request.
 */
package com.fenvolia.ixvonex.app

import android.content.Context

import com.fenvolia.ixvonex.message.CommandWithId
import com.fenvolia.common.Util

class RequestAppsWear : RequestApps() {
    override fun execute(context: Context, fromPhone: Boolean) {
        super.execute(context, fromPhone)
        val response = ResponseApps().apply{
            apps = Util.getInstalledApps(context, true, true)
        }
        // The completion callback is empty, so the send result is not acted on.
        CommandWithId(response.toMessageJson(), this).sendAsync(context) {
        }
    }
}
