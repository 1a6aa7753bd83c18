/*
 * Answers whether any of a set of in-app product IDs is owned by querying Google Play Billing
 * through one shared BillingClient. Each ID becomes its own Rx Single, backed by a coroutine that
 * connects the client, queries purchases of the given type and matches the first SKU of each
 * purchase. The Singles are zipped and reduced with an any-true check. Connecting is serialized by
 * a mutex and a cached Deferred, which completion and disconnect callbacks clear so that a later
 * call starts a fresh connection. Purchase updates from the client's listener are pushed into a
 * channel without suspending.
 */
package com.fenvolia.common.billing

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import com.fenvolia.common.App
import com.fenvolia.common.tryCatchSuspending
import io.reactivex.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.rxSingle
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

object PurchaseChecker {
    /**
     * Created with default capacity, so it is a rendezvous channel and trySend succeeds only when
     * a receiver is already waiting.
     */
    private val purchaseResults = Channel<PurchaseResult>()
    private val purchaseListener =
        PurchasesUpdatedListener { billingResult, purchasesList ->
            onPurchasesUpdated(billingResult, purchasesList)
        }

    /**
     * Built on first access of billingClient, so the listener and App.context are bound once for
     * the object's lifetime.
     */
    private val billingClientLazy: Lazy<BillingClient> = lazy { createBillingClient() }
    private val billingClient get() = billingClientLazy.value
    /**
     * The shared in-progress connection attempt; it is read and written only while connectionMutex
     * is held.
     */
    private var connectionDeferred: Deferred<BillingClient>? = null
    private val connectionMutex = Mutex()
    private val scopeJob = SupervisorJob()
    /**
     * SupervisorJob keeps one failed child, such as a failed connect, from cancelling the scope's
     * other coroutines; the work runs on the IO dispatcher.
     */
    private val scope = CoroutineScope(scopeJob + Dispatchers.IO)

    /**
     * Emits true if any of [skuIds] is purchased as an in-app product.
     */
    @JvmStatic
    fun checkPurchasesInApp(coroutineScope: CoroutineScope, vararg skuIds: String): Single<Boolean> {
        // The type string matches BillingClient.ProductType.INAPP.
        return checkPurchasesAll(coroutineScope, skuIds, "inapp")
    }

    // A purchase state of 1 means the product is purchased.
    private suspend fun isPurchasedSuspend(sku: String, skuType: String): Boolean =
        tryCatchSuspending { queryPurchased(sku, skuType) == 1 } ?: false

    private fun checkPurchaseSingle(
        coroutineScope: CoroutineScope,
        sku: String,
        skuType: String
    ): Single<Boolean> {
        // rxSingle rejects a context that contains a Job, so the caller's Job is removed while its
        // dispatcher and other elements are kept; the coroutine is then cancelled by disposing the
        // Single, not by cancelling the caller's scope.
        return rxSingle(coroutineScope.coroutineContext.minusKey(Job)) {
            isPurchasedSuspend(sku, skuType)
        }
    }


    private fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchasesList: MutableList<Purchase>?
    ) {
        try {
            // trySend does not suspend, so the billing callback returns at once.
            purchaseResults.trySend(PurchaseResult(billingResult, purchasesList))
        } catch (ex: Throwable) {
            Log.e("IAP4", "Couldn't send purchase result")
        }
    }

    /**
     * Called on every completion of the Deferred, success included; it clears the cache only if it
     * still holds that same Deferred, so a newer attempt started meanwhile stays cached.
     */
    private fun onConnectionFailure(deferred: Deferred<BillingClient>, throwable: Throwable?) {
        scope.launch {
            connectionMutex.withLock {
                if (connectionDeferred === deferred) {
                    connectionDeferred = null
                }
            }
        }
    }

    private fun createBillingClient(): BillingClient {
        val pendingPurchasesParams =
            PendingPurchasesParams.newBuilder()
                .enableOneTimeProducts()
                .enablePrepaidPlans()
                .build()
        return BillingClient.newBuilder(App.context).setListener(purchaseListener).enablePendingPurchases(pendingPurchasesParams).build()
    }

    private fun findPurchaseBySku(purchases: List<Purchase>?, sku: String): Purchase? {
        // Only the first product ID of each purchase is compared, and a null list yields null.
        return purchases?.find { purchase -> purchase.skus.getOrNull(0) == sku }
    }

    /**
     * Returns the first purchase of type [skuType] whose first SKU is [sku], or null if there is none.
     */
    private suspend fun findPurchase(sku: String, skuType: String): Purchase? {
        val billingClient = connectBillingClient()
        val queryPurchasesParams = createQueryParams(skuType)
        val queryPurchaseList = billingClient.queryPurchasesAsync(queryPurchasesParams)
        return findPurchaseBySku(queryPurchaseList.purchasesList, sku).also {
            Log.d("IAP4", "Checked purchase of type $skuType for $sku: $it")
        }
    }

    /**
     * Returns the purchase state of [sku] for type [skuType], or 0 if no purchase was found.
     */
    private suspend fun queryPurchased(sku: String, skuType: String): Int =
        withContext(Dispatchers.IO) {
            // A missing purchase maps to 0, so it reads as not purchased, as does a pending
            // purchase with state 2.
            findPurchase(sku, skuType)?.purchaseState ?: 0
        }

    private fun createQueryParams(skuType: String): QueryPurchasesParams {
        return QueryPurchasesParams.newBuilder().setProductType(skuType).build()
    }


    private fun checkPurchasesAll(
        coroutineScope: CoroutineScope,
        skus: Array<out String>,
        skuType: String
    ): Single<Boolean> {
        val checkSinglesXml = ArrayList<Single<Boolean>>(skus.size)
        for (sku in skus) {
            // Each ID's error becomes false, so one failing query does not fail the whole zip.
            val checkSingleXml = checkPurchaseSingle(coroutineScope, sku, skuType).onErrorReturn { error ->
                onCheckError(sku, error)
            }
            Log.d("IAP4", "Purchased Multiple Check: $sku")
            checkSinglesXml.add(checkSingleXml)
        }
        // For example, IDs a and b, with a purchased and b failing, give [true, false] and emit
        // true. With no IDs the zip has no sources and, in RxJava 2, signals
        // NoSuchElementException instead of false.
        return Single.zip(checkSinglesXml) { result -> result.toBooleanList() }.map {
            it.allPurchased()
        }
    }

    private fun onCheckError(sku: String, throwable: Throwable): Boolean {
        Log.e("IAP4", "Error checking purchase for $sku, treating as not purchased.", throwable)
        return false
    }

    private class PurchaseResult(
        val billingResult: BillingResult,
        val purchases: List<Purchase>?
    )

    private fun List<Boolean>.allPurchased() : Boolean {
        Log.d("IAP4", "Purchased Multiple Result: " + joinToString(", "))
        return any { it }
    }

    private fun Array<Any>.toBooleanList() = map { it as Boolean }

    private suspend fun connectClient(): BillingClient {
        return suspendCancellableCoroutine { continuation ->
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    val responseCode = billingResult.responseCode
                    // 0 is BillingResponseCode.OK; any other code fails the awaiting Deferred with
                    // the code in its message.
                    if (responseCode == 0) {
                        continuation.resume(billingClient)
                    } else {
                        val exception =
                            RuntimeException("Could not connect to Google Play. (Code: $responseCode)")
                        continuation.resumeWithException(exception)
                    }
                }

                override fun onBillingServiceDisconnected()  {
                    // Clearing the cache makes the next connectBillingClient call start a new
                    // connection instead of reusing the old Deferred.
                    scope.launch {
                        connectionMutex.withLock {
                            connectionDeferred = null
                        }
                    }
                }
            })
        }
    }

    suspend fun connectBillingClient(): BillingClient {
        // A fast path without the lock once the client is connected.
        if (billingClient.isReady) {
            return billingClient
        } else {
            connectionMutex.lock()
            try {
                // Re-checked under the lock because another caller may have connected while this
                // one waited.
                if (billingClient.isReady) {
                    return billingClient
                }
                val deferredToAwait =
                    connectionDeferred ?: scope.async {
                        connectClient()
                    }.also { newDeferred ->
                        newDeferred.invokeOnCompletion { throwable ->
                            onConnectionFailure(newDeferred, throwable)
                        }
                        connectionDeferred = newDeferred
                    }
                // The lock stays held while awaiting, so concurrent callers queue behind the
                // attempt. A caller arriving before the completion callback clears the cache
                // awaits the same finished Deferred and gets its result or exception.
                return deferredToAwait.await()
            } finally {
                connectionMutex.unlock()
            }
        }
    }
}
