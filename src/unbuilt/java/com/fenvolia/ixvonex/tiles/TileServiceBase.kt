package com.fenvolia.ixvonex.tiles

import ixvonex.app.IxvoNexHelper
import com.google.android.gms.common.annotation.KeepName
import com.google.android.horologist.tiles.SuspendingTileService
import com.fenvolia.common.BaseApplication
import com.fenvolia.common.SettingsPrefs
import android.content.Intent
import android.content.pm.PackageManager
import androidx.wear.tiles.e_2
import androidx.wear.tiles.k_2
import androidx.wear.tiles.l_2
import androidx.wear.tiles.r_2
import app.tiles.BaseTile
import app.tiles.ListTile
import app.tiles.NotConfiguredTile
import app.tiles.ProgressTile
import app.tiles.TextButtonsTile
import e2.d_2
import e2.n_2
import e2.q_2

/**
 * Service class names serve as preference keys and Class.forName targets, so they must not be
 * renamed.
 */
@KeepName
abstract class TileServiceBase : SuspendingTileService() {
    companion object {
        // Lists this app's tile services with their labels.
        private val descriptionsDelegate = lazy {
            val context = BaseApplication.instance
            val intent = Intent("androidx.wear.tiles.action.BIND_TILE_PROVIDER")
            // Limits the query to this package. The list is built once per process, so services
            // enabled later are not picked up.
            intent.setPackage(context.packageName)
            val packageManager = context.packageManager
            val resolveInfos = packageManager.queryIntentServices(
                intent, PackageManager.GET_META_DATA
            )
            TileDescriptions().apply {
                resolveInfos
                    .map {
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
            // Stored per service class under "TILE_CONFIGURATION" plus the class name. A missing
            // entry yields a fresh TileConfiguration.
            return SettingsPrefs.getObject(
                BaseApplication.instance,
                "TILE_CONFIGURATION${className}",
                TileConfiguration::class.java
            ) ?: TileConfiguration()
        }

        @JvmStatic
        fun getServiceComponentName(className: String): Class<TileServiceBase> {
            // Throws ClassNotFoundException when className does not resolve. The cast itself is
            // unchecked.
            return Class.forName(className) as Class<TileServiceBase>
        }

        @JvmStatic
        fun setTileConfiguration(className: String, tileConfiguration: TileConfiguration) {
            SettingsPrefs.setObject(
                BaseApplication.instance,
                "TILE_CONFIGURATION${className}",
                tileConfiguration
            )
        }
    }

    /**
     * Read from preferences on every access, so a setTileConfiguration call takes effect on the
     * next request.
     */
    val tileConfiguration: TileConfiguration
        get() = getTileConfiguration(this::class.java.name)

    private val resourcesVersionString get() = TileState.value.toString()

    private fun getTileRenderer(deviceParameters: d_2): BaseTile = with(tileConfiguration) {
        when (type) {
            TileType.Buttons -> TextButtonsTile(this@TileServiceBase, this, deviceParameters)
            TileType.TextList -> ListTile(this@TileServiceBase, this, deviceParameters)
            TileType.Progress -> ProgressTile(this@TileServiceBase, this, deviceParameters)
            // A configuration without a type renders NotConfiguredTile.
            null -> NotConfiguredTile(this@TileServiceBase, this, deviceParameters)
        }
    }

    private fun sendCommand(command: String) {
        IxvoNexHelper.sendCommand(this, command, false, tileConfiguration.hapticFeedback, false)
    }

    override fun onTileEnterEvent(requestParams: e_2) {
        super.onTileEnterEvent(requestParams)
        tileConfiguration.onTileShownCommand?.let {
            sendCommand(it)
        }
    }

    override suspend fun resourcesRequest(requestParams: k_2): n_2 {
        // The renderer for the current configuration adds its bottom icon under the current
        // version string.
        return getTileRenderer(requestParams.b()).run {
            n_2.a_2().c(resourcesVersionString).also { addBottomIcon(it) }.b()
        }
    }

    override suspend fun tileRequest(requestParams: l_2): r_2 {
        // An empty value sends nothing. A non-empty one is sent as a command before the tile is
        // rendered.
        requestParams.b().d().takeIf { it.isNotEmpty() }?.let {
            sendCommand(it)
        }
        return getTileRenderer(requestParams.c())
            .run {
                q_2.a_2().a(
                    e2.r_2.a_2().b(
                        e2.f_2.x_2.a_2().c(this.buildContent()).a()
                    ).a()
                ).b()
            }.run {
                // Bumped after the content is built and before the response, so each tile carries
                // a new resources version. For example, 4 becomes 5, and a later resourcesRequest
                // answers "5".
                TileState.value++
                r_2.a_2().b(resourcesVersionString).c(this).a()
            }
    }

}
