package com.fenvolia.common.permissions.special

import android.content.Context
import kotlinx.coroutines.CompletableDeferred
import messaging.MessageHandler
import java.util.UUID

object PermissionChecker2 {
    /** Return true only when **all** given requests are already granted */
    fun areAllGranted(context: Context, vararg requests: PermissionRequest): Boolean =
        requests.all { PermissionChecker.INSTANCE.isGranted(context, it) }

    /** Requests each permission in turn, stopping at the first one that is denied. */
    suspend fun requestAll(
        context: Context,
        requests: Array<PermissionRequest>
    ): Boolean {
        // When everything is already granted, no proxy activity is launched at all.
        return if (requests.all { PermissionChecker.INSTANCE.isGranted(context, it) }) {
            true
        } else {
            // Requests run in array order; the first denial returns false and later requests are
            // never asked.
            requests.forEach { request ->
                if (!requestOne(context, request)) {
                    return false
                }
            }
            true
        }
    }

    /**
     * Suspends until the given [PermissionRequest] is granted or denied.
     * Returns true if the permission/settings result ends up granted.
     */
    suspend fun requestOne(context: Context, request: PermissionRequest): Boolean {
        // Already granted?
        if (PermissionChecker.INSTANCE.isGranted(context, request)) return true

        // A fresh id per call keys the MessageHandler entry, so concurrent requests each get their
        // own result.
        val requestId = UUID.randomUUID().toString()
        val deferred = CompletableDeferred<Boolean>()
        // Registered before launching so a result delivered by the activity finds this waiter.
        MessageHandler.register(requestId, deferred)
        PermissionProxyActivity.launch(context, requestId, request)
        return deferred.await()
    }
}
