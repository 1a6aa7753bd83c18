package rx

import android.app.ProgressDialog
import android.content.Context
import com.fenvolia.reactive.rx.util.DialogRx
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Runs the work off the main thread while a progress dialog with the message shows.
 */
fun <T : Any> runWithProgress(context: Context, message: String, work: () -> T): Single<T> =
    Single.defer<T> {
        var progress: ProgressDialog? = null
        Single.fromCallable(work)
            .doOnSubscribe { AndroidSchedulers.mainThread().scheduleDirect { progress = ProgressDialog.show(context, null, message) } }
            .doFinally { AndroidSchedulers.mainThread().scheduleDirect { progress?.dismiss(); progress = null } }
    }

/**
 * Work on the io scheduler, its result on the main thread.
 */
fun <T : Any> applySchedulers(single: Single<T>): Single<T> =
    single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/**
 * Subscribes, errors going to the usual error handler.
 */
fun <T : Any> subscribeSingle(single: Single<T>, onSuccess: (T) -> Unit) {
    single.subscribe({ onSuccess(it) }, DialogRx.errorConsumer())
}
