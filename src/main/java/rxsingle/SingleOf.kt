package rxsingle

import io.reactivex.rxjava3.core.Single

/** The value as a Single that emits it. */
fun <T : Any> T.toSingleSafe(): Single<T> = Single.just(this)
