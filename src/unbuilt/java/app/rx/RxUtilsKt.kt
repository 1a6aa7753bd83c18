package app.rx

import Q6.a_2
import R6.d_2
import com.fenvolia.common.HandlerThreadHolder
import com.fenvolia.reactive.rx.util.DialogRx
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.rx.observer.h_2
import app.rx.observer.l_2
import app.rx.observer.p_2

private val ioScheduler = a_2.c()

fun fromGetter(getter: () -> Unit) = BackgroundExecutor.runInBackground { getter() }
fun fromGetterMain(getter: () -> Unit) = BackgroundExecutor.runOnMain { getter() }

fun runSafely(runnable: () -> Unit) {
    try {
        runnable()
    } catch (ex: Throwable) {
        DialogRx.handleError(ex)
    }
}

fun <T> flowableFromRunnableCompute(runnable: () -> p_2<T>): l_2<T> =
    BackgroundExecutor.computationSingle().k { runnable() }

fun <T> singleFromRunnableIo(runnable: () -> p_2<T>): l_2<T> =
    BackgroundExecutor.ioSingle().k { runnable() }

fun <T> singleSubscribeIo(runnable: () -> T): l_2<T> =
    l_2.l { runnable() }.observeOnMainThread().x(BackgroundExecutor.defaultScheduler())

fun reportError(throwable: Throwable) {
    DialogRx.handleError(throwable)
}

fun Throwable.report() {
    reportError(this)
}

fun <T> l_2<T>.blockingGet(): T = d()

/**
 * Runs [block] in this scope and delivers its result or error through a single subject.
 */
fun <T> CoroutineScope.asSingle(block: suspend () -> T): d_2<T> {
    val single = d_2.I<T>()
    launch {
        // block() runs inside the try, so its exceptions reach the subject instead of the scope.
        try {
            single.onSuccess(block())
        } catch (ex: Throwable) {
            single.emitError(ex)
        }
    }
    // Returned before block finishes; the value or error arrives later.
    return single
}

fun <T> h_2<T>.observeInHandler(handler: HandlerThreadHolder): h_2<T> =
    observeOnHandler(handler).subscribeOnHandler(handler)

fun <T> h_2<T>.observeOnHandler(handler: HandlerThreadHolder): h_2<T> =
    A(handler.dispatcher)

fun <T> l_2<T>.observeOnMainThread(): l_2<T> =
    o(BackgroundExecutor.defaultScheduler())

fun <T> h_2<T>.observeOnUi(): h_2<T> = A(BackgroundExecutor.uiScheduler())

fun R6.b_2<*>.emitError(error: Throwable) {
    // The error is dropped unless O() returns true.
    if (!O()) return
    onError(error)
}

fun d_2<*>.emitError(error: Throwable) {
    // The error is dropped unless J() returns true.
    if (!J()) return
    onError(error)
}

/**
 * Retries after [delay] until more than [count] attempts have failed, then passes the error on.
 */
fun <T> l_2<T>.retryWithDelay(
    count: Int,
    delay: Long,
    unit: TimeUnit,
    onRetry: ((Int) -> Unit)? = null
): l_2<T> {
    // Created once per call, not per subscription, and never reset; with count = 2 the first two
    // failures retry after delay and the third is passed on.
    var retryCount = 0
    return s { attempts ->
        attempts.f { throwable: Throwable ->
            val currentAttempts = ++retryCount
            if (currentAttempts > count) w6.d_2.d<Long>(throwable)
            else {
                onRetry?.invoke(currentAttempts)
                w6.d_2.m(delay, unit)
            }
        }
    }
}

fun <T> h_2<T>.subscribeWithErrorHandler(runnable: (T) -> Unit) =
    t { original -> original.toSingleSafe() }
        .E(
            { runnable(it) },
            { DialogRx.handleError(it) })

// Re-emits the value after reporting any error instead of failing the stream.
private fun <T> T.toSingleSafe(): h_2<T> =
    h_2.y(this).C { throwable: Throwable ->
        DialogRx.handleError(throwable)
        h_2.y(this)
    }

fun <T> h_2<T>.subscribeOnHandler(handler: HandlerThreadHolder): h_2<T> =
    H(handler.dispatcher)

fun <T> l_2<T>.subscribeQuietly(onSuccess: ((T) -> Unit)? = null) =
    v(
        { onSuccess?.invoke(it) },
        { DialogRx.handleError(it) })

fun <T> h_2<T>.debounceNonEmpty(time: Long, timeUnit: TimeUnit) = c(time, timeUnit)
    .r { it.isNotEmpty() }

private var lock = Any()
