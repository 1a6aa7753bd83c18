/*
 * Base service for Wear OS tiles whose look and behaviour come from a TileConfiguration stored in
 * SettingsPrefs under "TILE_CONFIGURATION" plus the concrete subclass name. Every tile or
 * resources request picks a renderer from the configured type, and a missing type gives the
 * not-configured renderer. Clicks arrive as lastClickableId and are forwarded as commands through
 * IxvoNexHelper, as is the optional command sent when the tile is shown. The shared TileState
 * counter serves as the resources version: each tile request bumps it before stamping the tile.
 * The companion also lists this app's tile services, read from the package manager once and then
 * cached.
 */
package com.fenvolia.ixvonex.tiles

import ixvonex.app.IxvoNexHelper
import com.google.android.gms.common.annotation.KeepName
import com.google.android.horologist.tiles.SuspendingTileService
import com.fenvolia.common.BaseApplication
import com.fenvolia.common.SettingsPrefs
import android.content.Intent
import android.content.pm.PackageManager
import androidx.wear.protolayout.DeviceParametersBuilders.DeviceParameters
import androidx.wear.protolayout.LayoutElementBuilders.Layout
import androidx.wear.protolayout.ResourceBuilders.Resources
import androidx.wear.protolayout.TimelineBuilders.Timeline
import androidx.wear.protolayout.TimelineBuilders.TimelineEntry
import androidx.wear.tiles.EventBuilders.TileEnterEvent
import androidx.wear.tiles.RequestBuilders.ResourcesRequest
import androidx.wear.tiles.RequestBuilders.TileRequest
import androidx.wear.tiles.TileBuilders.Tile
import app.tiles.BaseTile
import app.tiles.ListTile
import app.tiles.NotConfiguredTile
import app.tiles.ProgressTile
import app.tiles.TextButtonsTile

@KeepName
abstract class TileServiceBase : SuspendingTileService() {
    companion object {
        // Lists this app's tile services with their labels.
        private val descriptionsDelegate = lazy {
            val context = BaseApplication.getInstance()
            // Matches services that answer the tile-provider bind action, limited by setPackage to
            // this app's own package.
            val intent = Intent("androidx.wear.tiles.action.BIND_TILE_PROVIDER")
            intent.setPackage(context.packageName)
            val packageManager = context.packageManager
            val resolveInfos = packageManager.queryIntentServices(
                intent, PackageManager.GET_META_DATA
            )
            // Runs only on the first getDescriptions call, so services that appear after that are
            // not listed.
            TileDescriptions().apply {
                resolveInfos
                    .map {
                        // This class name is the className the other companion methods expect for
                        // configuration keys and Class.forName.
                        val serviceClassName = it.serviceInfo.name
                        val label = it.serviceInfo.loadLabel(packageManager).toString()
                        TileDescription(label, serviceClassName)
                    }.let {
                        addAll(it)
                    }
            }
        }

        fun getDescriptions(): TileDescriptions {
            return descriptionsDelegate.value
        }

        @JvmStatic
        fun getTileConfiguration(className: String): TileConfiguration {
            // Nothing stored under the key gives a fresh default TileConfiguration, so callers
            // never receive null.
            return SettingsPrefs.getObject(
                BaseApplication.getInstance(),
                "TILE_CONFIGURATION${className}",
                TileConfiguration::class.java
            ) as TileConfiguration? ?: TileConfiguration()
        }

        @JvmStatic
        fun getServiceComponentName(className: String): Class<TileServiceBase> {
            // Class.forName throws ClassNotFoundException when no class has this name.
            return Class.forName(className) as Class<TileServiceBase>
        }

        @JvmStatic
        fun setTileConfiguration(className: String, tileConfiguration: TileConfiguration) {
            // Overwrites any configuration under the same key; the next request sees it because
            // the getter reloads on each access.
            SettingsPrefs.setObject(
                BaseApplication.getInstance(),
                "TILE_CONFIGURATION${className}",
                tileConfiguration
            )
        }
    }

    /**
     * Reloaded from preferences on every access and keyed by the runtime subclass name, so each
     * tile service keeps its own settings.
     */
    val tileConfiguration: TileConfiguration
        get() = getTileConfiguration(this::class.java.name)

    /**
     * Text form of the shared counter, used both as the resources version and as the version a
     * tile points to.
     */
    private val resourcesVersionString get() = TileState.getValue().toString()

    private fun getTileRenderer(deviceParameters: DeviceParameters): BaseTile = with(tileConfiguration) {
        // A null type means the tile has not been configured yet.
        when (type) {
            TileType.Buttons -> TextButtonsTile(this@TileServiceBase, this, deviceParameters)
            TileType.TextList -> ListTile(this@TileServiceBase, this, deviceParameters)
            TileType.Progress -> ProgressTile(this@TileServiceBase, this, deviceParameters)
            null -> NotConfiguredTile(this@TileServiceBase, this, deviceParameters)
        }
    }

    private fun sendCommand(command: String) {
        IxvoNexHelper.sendCommand(this, command, false, tileConfiguration.hapticFeedback, false)
    }

    override fun onTileEnterEvent(requestParams: TileEnterEvent) {
        super.onTileEnterEvent(requestParams)
        // Tiles without an onTileShownCommand send nothing on enter.
        tileConfiguration.onTileShownCommand?.let {
            sendCommand(it)
        }
    }

    override suspend fun resourcesRequest(requestParams: ResourcesRequest): Resources {
        return getTileRenderer(requestParams.deviceConfiguration).run {
            // Uses the counter as it stands, matching the version the last tileRequest stamped;
            // the renderer adds its bottom icon to this builder.
            Resources.Builder().setVersion(resourcesVersionString).also { addBottomIcon(it) }.build()
        }
    }

    override suspend fun tileRequest(requestParams: TileRequest): Tile {
        // An empty id means no clickable started this request, so nothing is sent; otherwise the
        // clickable id itself is the command text.
        requestParams.currentState.lastClickableId.takeIf { it.isNotEmpty() }?.let {
            sendCommand(it)
        }
        return getTileRenderer(requestParams.deviceConfiguration)
            .run {
                // One timeline entry with no time bounds, so this layout stays until the next
                // request.
                Timeline.Builder().addTimelineEntry(
                    TimelineEntry.Builder().setLayout(
                        Layout.Builder().setRoot(this.buildContent()).build()
                    ).build()
                ).build()
            }.run {
                // The bump comes before stamping: counter 4 becomes 5, the tile carries "5", and
                // the following resourcesRequest answers with "5" too.
                TileState.setValue(TileState.getValue() + 1)
                Tile.Builder().setResourcesVersion(resourcesVersionString).setTileTimeline(this).build()
            }
    }

}
