package helpers

import com.fenvolia.ixvonex.message.v2.handlers.GetSensorsRequest
import com.fenvolia.ixvonex.message.v2.handlers.GetSensorsResponse
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import messaging.PhoneMessenger
import watch.WatchCapabilities

/**
 * Asks the connected watch for its sensors (a v2 request) and tells what it can do.
 */
object WatchCapabilitiesProvider {
    @JvmStatic
    fun getCapabilities(): Single<WatchCapabilities> = Single.fromCallable {
        WatchCapabilities(runBlocking {
            PhoneMessenger.messenger.send<GetSensorsRequest, GetSensorsResponse>(GetSensorsRequest())
        })
    }.subscribeOn(Schedulers.io())
}
