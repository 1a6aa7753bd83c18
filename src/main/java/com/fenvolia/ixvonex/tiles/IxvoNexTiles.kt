/*
 * Declares the message object that carries a tile's settings, registered under the type "tiles" by
 * its metadata annotation. Every setting is a nullable string left unparsed here. The Wear
 * subclass copies these values into the configuration of the tile named by className, which also
 * feeds the fallback id.
 */
package com.fenvolia.ixvonex.tiles

import com.fenvolia.ixvonex.message.MessageContainerObject
import com.fenvolia.ixvonex.screen.IxvoNexMessageContainerObjectMetaData
import com.fenvolia.common.isBlankText
import com.fenvolia.common.toEnum

@IxvoNexMessageContainerObjectMetaData(
    Name = "Tiles",
    ShowString = "Apply Now",
    MessageObjectType = "tiles",
    CanHide = false
)
open class IxvoNexTiles : MessageContainerObject() {
    /**
     * Names the tile to update; a null value makes the Wear executeRx return an error-text
     * response.
     */
    var className: String? = null
    var type: String? = null
    var text: String? = null
    var command: String? = null
    var commandPrefix: String? = null
    var buttonIcons: String? = null
    var buttonColor: String? = null
    var buttonTextColor: String? = null
    var textSize: String? = null
    var textModifiers: String? = null
    var buttonSizeDp: String? = null
    var primaryLabel: String? = null
    var secondaryLabel: String? = null
    var bottomButtonText: String? = null
    var bottomButtonCommand: String? = null
    var bottomButtonColor: String? = null
    var bottomButtonTextColor: String? = null
    var bottomButtonIcon: String? = null
    var borderText: String? = null
    var borderTextColor: String? = null
    var borderAngle: String? = null
    var progress: String? = null
    var progressMin: String? = null
    var progressMax: String? = null
    var progressStrokeWidth: String? = null
    var progressColor: String? = null
    var progressTrackColor: String? = null
    var progressIcon: String? = null
    var progressIconSize: String? = null
    var progressClick: String? = null
    var textListHeaders: String? = null
    var textListSubHeaders: String? = null
    var onTileShownCommand: String? = null

    override fun getObjectType(): String = "tiles"
    override fun getNiceName(): String = "Tiles"
    /**
     * When the inherited id is blank, the id is built by string concatenation: className "Clock"
     * gives "tilesClock", and a null className gives "tilesnull".
     */
    override fun getId(): String? {
            val id = super.getId()
            return if (id.isBlankText()) {
                "tiles" + className
            } else id!!
        }

    /**
     * Maps type to a TileType by matching enum names through toEnum. A null type yields null
     * without calling toEnum.
     */
    val typeEnum get() = type?.let { it.toEnum(TileType::class.java) { value -> value.name } as TileType? }
}
