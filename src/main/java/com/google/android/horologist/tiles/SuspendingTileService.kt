package com.google.android.horologist.tiles

import android.content.Intent
import android.os.IBinder
import androidx.annotation.CallSuper
import androidx.concurrent.futures.SuspendToFutureAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ServiceLifecycleDispatcher
import androidx.lifecycle.lifecycleScope
import androidx.wear.tiles.RequestBuilders.ResourcesRequest
import androidx.wear.tiles.RequestBuilders.TileRequest
import androidx.wear.protolayout.ResourceBuilders.Resources
import androidx.wear.tiles.TileBuilders.Tile
import androidx.wear.tiles.TileService
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope

/**
 * SuspendingTileService is a subclass of androidx.wear.tiles.TileService which provides a Lifecycle
 * via a [LifecycleOwner] implementation and a [serviceScope].
 *
 * [tileRequest] and [resourcesRequest] are suspending methods, meaning you can perform
 * asynchronous actions in those methods without using the .future(..) extension.
 */
abstract class SuspendingTileService : TileService(), LifecycleOwner {
    /**
     * Turns the service callbacks below into lifecycle events; each override must notify it before
     * calling super.
     */
    private val dispatcher = ServiceLifecycleDispatcher(this)

    /**
     * Scope used to run tile requests; when null, [lifecycleScope] is used.
     */
    open val serviceScope: CoroutineScope? = null

    /**
     * Called when the tile provider needs to provide a timeline for its tile.
     */
    abstract suspend fun tileRequest(requestParams: TileRequest): Tile

    /**
     * Called when the tile requests the resources.
     */
    abstract suspend fun resourcesRequest(requestParams: ResourcesRequest): Resources

    /**
     * Requests run in serviceScope when set, else in lifecycleScope, whose cancellation on destroy
     * also cancels the returned future.
     */
    private fun <T : Any> runAsFuture(block: suspend CoroutineScope.() -> T): ListenableFuture<T> =
        SuspendToFutureAdapter.launchFuture((serviceScope ?: lifecycleScope).coroutineContext) {
            block()
        }

    /**
     * Final so subclasses implement the suspending tileRequest instead.
     */
    final override fun onTileRequest(requestParams: TileRequest): ListenableFuture<Tile> =
        runAsFuture { tileRequest(requestParams) }

    final override fun onTileResourcesRequest(requestParams: ResourcesRequest): ListenableFuture<Resources> =
        runAsFuture { resourcesRequest(requestParams) }

    @CallSuper
    override fun onCreate() {
        dispatcher.onServicePreSuperOnCreate()
        super.onCreate()
    }

    @CallSuper
    override fun onBind(intent: Intent): IBinder? {
        // Tile services are bound rather than started, so this is where the lifecycle reaches
        // STARTED.
        dispatcher.onServicePreSuperOnBind()
        return super.onBind(intent)
    }

    @CallSuper
    @Suppress("DEPRECATION")
    @Deprecated("Deprecated in Java")
    final override fun onStart(intent: Intent?, startId: Int) {
        dispatcher.onServicePreSuperOnStart()
        super.onStart(intent, startId)
    }

    // Delegates to the superclass unchanged.
    @CallSuper
    final override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The base Service calls onStart from here, and onStart is what reports the start to the
        // dispatcher.
        return super.onStartCommand(intent, flags, startId)
    }

    @CallSuper
    override fun onDestroy() {
        // Moves the lifecycle to DESTROYED, cancelling lifecycleScope and any request still
        // running in it.
        dispatcher.onServicePreSuperOnDestroy()
        super.onDestroy()
    }

    override val lifecycle: Lifecycle
        get() = dispatcher.lifecycle
}
