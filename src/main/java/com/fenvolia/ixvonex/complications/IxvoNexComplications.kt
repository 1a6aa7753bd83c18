package com.fenvolia.ixvonex.complications

import com.fenvolia.common.isBlankText
import com.fenvolia.ixvonex.message.MessageContainerObject
import com.fenvolia.ixvonex.screen.IxvoNexMessageContainerObjectMetaData

/**
 * The phone's complications action: what complication [complicationsNumber] shows (text, title,
 * ranged value, icons and image sent as the "complicationicon", "complicationiconburnin" and
 * "complicationimage" assets) and the command a tap sends. With [isClearUnset] the settings left
 * out are cleared; otherwise the ones stored before stay.
 */
@IxvoNexMessageContainerObjectMetaData(
    Name = "Complications",
    ShowString = "Apply Now",
    MessageObjectType = "complications",
    CanHide = false
)
open class IxvoNexComplications : MessageContainerObject() {
    var complicationsNumber: Int = 1
    var text: String? = null
    var title: String? = null
    var command: String? = null
    var isClearUnset: Boolean = false
    var rangedValue: Float? = null
    var minValue: Float? = null
    var maxValue: Float? = null
    var iconPath: String? = null
    var iconBurnInPath: String? = null
    var imagePath: String? = null
    var rangeType: String? = null
    var colors: String? = null

    override fun getObjectType(): String = "complications"
    override fun getNiceName(): String = "Complications"

    /**
     * A blank id falls back to "complications" plus the number, so each complication keeps its
     * attachments under one id.
     */
    override fun getId(): String? {
        val id = super.getId()
        return if (id.isBlankText()) "complications$complicationsNumber" else id
    }
}
