/*
 * Top-level RxJava helpers that run work on IO or computation threads, move streams between
 * schedulers and handler dispatchers, retry Singles after a delay, turn a coroutine block into a
 * SingleSubject, and send errors to DialogRx.handleError. The functions are independent and can be
 * called in any order; those that subscribe to IO work share one IO scheduler.
 */
@file:JvmName("RxUtilsKt")

package app.rx

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.SingleSubject
import com.fenvolia.common.HandlerThreadHolder
import com.fenvolia.reactive.rx.util.DialogRx
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private val ioScheduler = Schedulers.io()

fun fromGetter(getter: () -> Unit) = BackgroundExecutor.runInBackground { getter() }
fun fromGetterMain(getter: () -> Unit) = BackgroundExecutor.runOnMain { getter() }

/**
 * Any Throwable from runnable is reported and not rethrown, so the caller carries on as if it had
 * succeeded.
 */
fun runSafely(runnable: () -> Unit) {
    try {
        runnable()
    } catch (ex: Throwable) {
        DialogRx.handleError(ex)
    }
}

/**
 * runnable is called only once the single from BackgroundExecutor.computationSingle() succeeds,
 * and its source is subscribed to at that point.
 */
fun <T : Any> singleFromRunnableCompute(runnable: () -> SingleSource<T>): Single<T> =
    BackgroundExecutor.computationSingle().flatMap { runnable() }

fun <T : Any> singleFromRunnableIo(runnable: () -> SingleSource<T>): Single<T> =
    BackgroundExecutor.ioSingle().flatMap { runnable() }

/**
 * The callable runs on the IO scheduler and its result or error is delivered on the UI scheduler;
 * subscribeOn affects the upstream work no matter where it sits in the chain.
 */
fun <T : Any> singleSubscribeIo(runnable: () -> T): Single<T> =
    Single.fromCallable { runnable() }.observeOnMainThread().subscribeOn(ioScheduler)

fun reportError(throwable: Throwable) {
    DialogRx.handleError(throwable)
}

fun Throwable.report() {
    reportError(this)
}

/**
 * Inside the body, Single's own member blockingGet takes precedence over this extension, so the
 * call blocks the calling thread until a value or error arrives.
 */
fun <T : Any> Single<T>.blockingGet(): T = blockingGet()

/**
 * Runs [block] in this scope and delivers its result or error through a single subject.
 */
fun <T : Any> CoroutineScope.asSingle(block: suspend () -> T): SingleSubject<T> {
    val single = SingleSubject.create<T>()
    // Any exception from block, including cancellation, becomes onError, so the subject always
    // ends with exactly one signal.
    launch {
        try {
            single.onSuccess(block())
        } catch (ex: Throwable) {
            single.onError(ex)
        }
    }
    return single
}

/**
 * Both subscription and delivery happen on the handler's dispatcher.
 */
fun <T : Any> Observable<T>.observeInHandler(handler: HandlerThreadHolder): Observable<T> =
    observeOnHandler(handler).subscribeOnHandler(handler)

fun <T : Any> Observable<T>.observeOnHandler(handler: HandlerThreadHolder): Observable<T> =
    observeOn(handler.dispatcher)

fun <T : Any> Single<T>.observeOnMainThread(): Single<T> =
    observeOn(BackgroundExecutor.uiScheduler())

fun <T : Any> Observable<T>.observeOnUi(): Observable<T> = observeOn(BackgroundExecutor.uiScheduler())

fun PublishSubject<*>.emitError(error: Throwable) {
    // The error is dropped unless the subject has observers.
    if (!hasObservers()) return
    onError(error)
}

fun SingleSubject<*>.emitError(error: Throwable) {
    // The error is dropped unless the subject has observers.
    if (!hasObservers()) return
    onError(error)
}

/**
 * Retries after [delay] until more than [count] attempts have failed, then passes the error on.
 */
fun <T : Any> Single<T>.retryWithDelay(
    count: Int,
    delay: Long,
    unit: TimeUnit,
    onRetry: ((Int) -> Unit)? = null
): Single<T> {
    // Created once per subscription; with count = 2 the first two
    // failures retry after delay and the third is passed on.
    return retryWhen { attempts ->
        var retryCount = 0
        attempts.flatMap { throwable: Throwable ->
            val currentAttempts = ++retryCount
            // The error's type is Long so that both branches match the timer's Flowable<Long>.
            if (currentAttempts > count) Flowable.error<Long>(throwable)
            else {
                // onRetry receives the 1-based attempt number, for example 1 and then 2 when count
                // is 2.
                onRetry?.invoke(currentAttempts)
                Flowable.timer(delay, unit)
            }
        }
    }
}

/**
 * Errors from upstream go to DialogRx.handleError and end the subscription.
 */
fun <T : Any> Observable<T>.subscribeWithErrorHandler(runnable: (T) -> Unit) =
    flatMap { original -> original.toSingleSafe() }
        .subscribe(
            { runnable(it) },
            { DialogRx.handleError(it) })

// Re-emits the value after reporting any error instead of failing the stream.
private fun <T : Any> T.toSingleSafe(): Observable<T> =
    Observable.just(this).onErrorResumeNext { throwable: Throwable ->
        DialogRx.handleError(throwable)
        Observable.just(this)
    }

fun <T : Any> Observable<T>.subscribeOnHandler(handler: HandlerThreadHolder): Observable<T> =
    subscribeOn(handler.dispatcher)

fun <T : Any> Single<T>.subscribeQuietly(onSuccess: ((T) -> Unit)? = null) =
    subscribe(
        { onSuccess?.invoke(it) },
        { DialogRx.handleError(it) })

/**
 * buffer emits one list per time window, even when nothing arrived; for example, a quiet 300 ms
 * window gives an empty list, which the filter drops.
 */
fun <T : Any> Observable<T>.debounceNonEmpty(time: Long, timeUnit: TimeUnit) = buffer(time, timeUnit)
    .filter { it.isNotEmpty() }

private var lock = Any()
