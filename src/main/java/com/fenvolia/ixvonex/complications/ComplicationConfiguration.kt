package com.fenvolia.ixvonex.complications

/**
 * What one complication shows, stored by IxvoNexComplicationsWear under
 * "COMPLICATION_CONFIGURATION<number>" and read by its ServiceComplications service. The paths
 * are the ids of the images among the attachments of the object [id].
 */
class ComplicationConfiguration {
    enum class Type { Undefined, Rating, Percentage }

    var id: String? = null
    var text: String = ""
    var title: String? = null
    var command: String? = null
    var iconPath: String? = null
    var iconBurnInPath: String? = null
    var imagePath: String? = null
    var colors: Array<String>? = null
    var rangedValue: RangedValue? = null
    var rangeType: Type? = null
}
