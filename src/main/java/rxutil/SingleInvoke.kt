package rxutil

import io.reactivex.rxjava3.core.Single

/** Waits for the single's value (or throws its error): `single()` inside blocking picker code. */
operator fun <T : Any> Single<T>.invoke(): T = blockingGet()
