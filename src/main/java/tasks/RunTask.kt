package tasks

import com.fenvolia.reactive.rx.util.DialogRx

/**
 * Runs a step of a flow on the calling thread; an error ends it and goes to
 * DialogRx.handleError (which passes over a cancellation, such as a closed picker, silently).
 */
fun <T> runTask(block: () -> T): T? =
    try {
        block()
    } catch (e: Throwable) {
        DialogRx.handleError(e)
        null
    }
