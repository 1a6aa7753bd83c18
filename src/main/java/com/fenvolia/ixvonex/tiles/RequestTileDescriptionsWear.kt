/*
 * Answers a description request on the watch: after the base execute, it sends the current tile
 * descriptions back as a ResponseTileDescriptions through CommandWithId.
 */
package com.fenvolia.ixvonex.tiles

import android.content.Context
import com.fenvolia.ixvonex.message.CommandWithId

class RequestTileDescriptionsWear : RequestTileDescriptions() {
    override fun execute(context: Context, fromPhone: Boolean) {
        super.execute(context, fromPhone)
        // The completion callback is empty, so the send result is not acted on.
        CommandWithId(ResponseTileDescriptions(TileServiceBase.getDescriptions()).toMessageJson(), this)
            .sendAsync(context) {

            }
    }
}
