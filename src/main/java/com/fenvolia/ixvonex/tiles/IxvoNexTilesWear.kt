/*
 * Applies a received tile message on the watch. executeRx resolves the tile service and the stored
 * configuration for className, overwrites the configuration from this message, saves it back, and
 * asks the Wear tile updater to refresh that service. When the tile cannot be resolved, the result
 * is an RxResponse carrying error text rather than an error signal. The handler executes on show
 * and clears any attachment stored under this object's id before the base creation runs.
 */
package com.fenvolia.ixvonex.tiles

import android.content.Context
import androidx.wear.tiles.TileService
import com.google.android.gms.wearable.DataMap
import com.fenvolia.ixvonex.message.MessageContainerObject
import com.fenvolia.ixvonex.message.RxResponse
import com.fenvolia.ixvonex.message.ScreenHandler
import com.fenvolia.ixvonex.message.BaseScreenHandler
import com.fenvolia.common.BaseApplication
import com.fenvolia.common.appContext
import com.fenvolia.common.tryCatch
import attachments.AttachmentStore
import io.reactivex.rxjava3.core.Single

class IxvoNexTilesWear : IxvoNexTiles() {
    override fun executeRx(
        context: Context,
        dataMap: DataMap?,
        fromPhone: Boolean
    ): Single<RxResponse> {
        // Without a className there is no tile to target, so the call ends with a message-bearing
        // response.
        val className = className
            ?: return Single.just(RxResponse("Tile to update not defined"))
        // A null result from the tryCatch-wrapped lookup becomes a not-found response that names
        // the tile.
        val serviceClass = tryCatch { TileServiceBase.getServiceComponentName(className) }
            ?: return Single.just(RxResponse("Tile $className not found"))
        // Every field is assigned unconditionally, so any setting this message leaves null also
        // replaces the stored value with null.
        with(TileServiceBase.getTileConfiguration(className)) {
            // Uses the "tiles" plus className fallback when the message id is blank.
            tileId = this@IxvoNexTilesWear.id
            this.type = this@IxvoNexTilesWear.typeEnum
            text = this@IxvoNexTilesWear.text
            command = this@IxvoNexTilesWear.command
            commandPrefix = this@IxvoNexTilesWear.commandPrefix
            buttonIcons = this@IxvoNexTilesWear.buttonIcons
            buttonColor = this@IxvoNexTilesWear.buttonColor
            buttonTextColor = this@IxvoNexTilesWear.buttonTextColor
            textSize = this@IxvoNexTilesWear.textSize
            textModifiers = this@IxvoNexTilesWear.textModifiers
            buttonSizeDp = this@IxvoNexTilesWear.buttonSizeDp
            primaryLabel = this@IxvoNexTilesWear.primaryLabel
            secondaryLabel = this@IxvoNexTilesWear.secondaryLabel
            bottomButtonText = this@IxvoNexTilesWear.bottomButtonText
            bottomButtonCommand = this@IxvoNexTilesWear.bottomButtonCommand
            bottomButtonColor = this@IxvoNexTilesWear.bottomButtonColor
            bottomButtonTextColor = this@IxvoNexTilesWear.bottomButtonTextColor
            bottomButtonIcon = this@IxvoNexTilesWear.bottomButtonIcon
            borderText = this@IxvoNexTilesWear.borderText
            borderTextColor = this@IxvoNexTilesWear.borderTextColor
            borderAngle = this@IxvoNexTilesWear.borderAngle
            progress = this@IxvoNexTilesWear.progress
            progressMin = this@IxvoNexTilesWear.progressMin
            progressMax = this@IxvoNexTilesWear.progressMax
            progressStrokeWidth = this@IxvoNexTilesWear.progressStrokeWidth
            progressColor = this@IxvoNexTilesWear.progressColor
            progressTrackColor = this@IxvoNexTilesWear.progressTrackColor
            progressIcon = this@IxvoNexTilesWear.progressIcon
            progressIconSize = this@IxvoNexTilesWear.progressIconSize
            progressClick = this@IxvoNexTilesWear.progressClick
            textListHeaders = this@IxvoNexTilesWear.textListHeaders
            textListSubHeaders = this@IxvoNexTilesWear.textListSubHeaders
            hapticFeedback = this@IxvoNexTilesWear.isHapticFeedback

            onTileShownCommand = this@IxvoNexTilesWear.onTileShownCommand
            // The configuration is stored before the update request, so the refresh that request
            // triggers can read the new values.
            TileServiceBase.setTileConfiguration(className, this)
            TileService.getUpdater(appContext).requestUpdate(serviceClass)
        }

        // Returns right away; requestUpdate only asks for a refresh and does not wait for the tile
        // to redraw.
        return Single.just(RxResponse())
    }

    override fun getNewHandler(): ScreenHandler = object : BaseScreenHandler(this) {
        override fun doExecuteOnShow() = true
        override fun onCreated(context: Context, definition: MessageContainerObject, dataMap: DataMap?) {
            // Runs before super.onCreated, so an attachment left under this id by an earlier
            // message is gone before base creation.
            AttachmentStore.getInstance(BaseApplication.getInstance()).clearAttachment(this@IxvoNexTilesWear.id)
            super.onCreated(context, definition, dataMap)
        }
    }

    override fun shouldExecuteRx() = true
}
