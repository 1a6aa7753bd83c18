package messaging

import kotlinx.coroutines.CompletableDeferred
import java.util.concurrent.ConcurrentHashMap

/**
 * Hands a result from one component to a waiter in another, by id: a waiter registers a deferred
 * under an id, and whoever has the result delivers it under the same id.
 */
object MessageHandler {
    private val waiters = ConcurrentHashMap<String, CompletableDeferred<Boolean>>()

    @JvmStatic
    fun register(id: String, deferred: CompletableDeferred<Boolean>) {
        waiters[id] = deferred
    }

    /** Completes and forgets the waiter registered under [id]; nothing happens when there is none. */
    @JvmStatic
    fun deliver(id: String, result: Boolean) {
        waiters.remove(id)?.complete(result)
    }
}
