package rxutil

import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable

/**
 * The RxJava 2 helpers of the phone-side web and sign-in code: work runs on the IO pool, UI work on
 * the main thread.
 */
object RxUtil {
    /** Runs the block on the IO pool; errors are printed. */
    @JvmStatic
    fun runAsync(block: () -> Unit): Disposable = rx(block)

    /** The block's value, computed on the IO pool when subscribed. */
    @JvmStatic
    fun <T : Any> fromCallable(block: () -> T): Single<T> = rxTask(block)

    /** The block, run on the IO pool when subscribed. */
    @JvmStatic
    fun fromAction(block: () -> Unit): Completable = Completable.fromAction(block).subscribeOn(Schedulers.io())
}

object RxHelper {
    @JvmStatic
    fun <T : Any> deferSingle(supplier: Callable<SingleSource<T>>): Single<T> = Single.defer(supplier)

    @JvmStatic
    fun <T : Any> singleFromCallable(callable: Callable<T>): Single<T> = Single.fromCallable(callable)
}

object AppExecutors {
    @JvmStatic
    val backgroundScheduler: Scheduler get() = Schedulers.io()

    @JvmStatic
    val mainThreadScheduler: Scheduler get() = AndroidSchedulers.mainThread()

    /** Emits once on the main thread, to chain UI work there. */
    @JvmStatic
    val singleMainThread: Single<Any> get() = Single.just<Any>(true).observeOn(mainThreadScheduler)

    /** Emits once on the IO pool, to chain blocking work there. */
    @JvmStatic
    val singleBackground: Single<Any> get() = Single.just<Any>(true).observeOn(backgroundScheduler)
}

/** The block's value as a Single that runs it on the IO pool when subscribed. */
fun <T : Any> rxTask(block: () -> T): Single<T> = Single.fromCallable(block).subscribeOn(Schedulers.io())

/** Runs the block on the IO pool now; errors are printed. */
fun rx(block: () -> Unit): Disposable =
    Single.fromCallable { block() }.subscribeOn(Schedulers.io()).subscribe({}, { it.printStackTrace() })
