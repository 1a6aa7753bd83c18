package rxutil

import io.reactivex.Single
import io.reactivex.rxjava3.core.Single as Single3
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The edit screens' helpers: work that waits on the watch or on dialogs runs off the main
 * thread, preference updates on it; a failure is printed, not thrown.
 */
fun tryOnBackground(block: () -> Unit): Disposable =
    Single.fromCallable { block() }.subscribeOn(Schedulers.io()).subscribe({}, { it.printStackTrace() })

fun tryOnMain(block: () -> Unit): Disposable =
    Single.fromCallable { block() }.subscribeOn(AndroidSchedulers.mainThread()).subscribe({}, { it.printStackTrace() })

/** Subscribes to the Single and hands its value to the block. */
fun <T : Any> Single3<T>.get(block: (T) -> Unit): io.reactivex.rxjava3.disposables.Disposable = subscribe({ block(it) }, { it.printStackTrace() })
