/*
 * Holds one tile's settings: an id, a TileType, a haptic flag, and many text, button, border,
 * progress and list fields. Every field except tileId, type, hapticFeedback and splitter is a
 * String property delegated to its own TemplatedStringProperty instance, so each get and set runs
 * through that delegate.
 */
package com.fenvolia.ixvonex.tiles

import ixvonex.app.TemplatedStringProperty

class TileConfiguration {
    /**
     * Both tileId and type start as null and nothing here checks them, so readers must handle
     * null.
     */
    var tileId: String? = null
    var type: TileType? = null
    var hapticFeedback = false
    var text by TemplatedStringProperty()
    var command by TemplatedStringProperty()
    var commandPrefix by TemplatedStringProperty()
    var buttonIcons by TemplatedStringProperty()
    var buttonColor by TemplatedStringProperty()
    var buttonTextColor by TemplatedStringProperty()
    var textSize by TemplatedStringProperty()
    var textModifiers by TemplatedStringProperty()
    var buttonSizeDp by TemplatedStringProperty()
    var primaryLabel by TemplatedStringProperty()
    var secondaryLabel by TemplatedStringProperty()

    //Bottom button
    var bottomButtonText by TemplatedStringProperty()
    var bottomButtonCommand by TemplatedStringProperty()
    var bottomButtonColor by TemplatedStringProperty()
    var bottomButtonTextColor by TemplatedStringProperty()
    var bottomButtonIcon by TemplatedStringProperty()

    var borderText by TemplatedStringProperty()
    var borderTextColor by TemplatedStringProperty()
    var borderAngle by TemplatedStringProperty()

    //Progress Indicator

    var progress by TemplatedStringProperty()
    /**
     * Numeric settings such as progress bounds, stroke width and sizes are held as strings, like
     * every delegated field here.
     */
    var progressMin by TemplatedStringProperty()
    var progressMax by TemplatedStringProperty()
    var progressStrokeWidth by TemplatedStringProperty()
    var progressColor by TemplatedStringProperty()
    var progressTrackColor by TemplatedStringProperty()
    var progressIcon by TemplatedStringProperty()
    var progressIconSize by TemplatedStringProperty()
    var progressClick by TemplatedStringProperty()

    var textListHeaders by TemplatedStringProperty()
    var textListSubHeaders by TemplatedStringProperty()

    var onTileShownCommand by TemplatedStringProperty()
    /**
     * A fixed comma, the same on every instance and not settable.
     */
    val splitter = ","
}
