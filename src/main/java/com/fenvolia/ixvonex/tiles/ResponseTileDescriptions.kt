/*
 * Message object that carries TileDescriptions back under the type
 * "autowearresponsetiledescriptions".
 */
package com.fenvolia.ixvonex.tiles

import com.fenvolia.ixvonex.message.MessageContainerObject

/**
 * The no-argument constructor leaves tileDescriptions null; the secondary constructor fills it.
 */
open class ResponseTileDescriptions() : MessageContainerObject() {
    var tileDescriptions: TileDescriptions? = null
    override fun getObjectType(): String = "autowearresponsetiledescriptions"
    override fun getNiceName(): String = "Response Tile Descriptions"

    constructor(tileDescriptions: TileDescriptions?) : this() {
        this.tileDescriptions = tileDescriptions
    }
}
