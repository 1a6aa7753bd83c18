package messaging

import com.fenvolia.common.App
import com.fenvolia.ixvonex.message.v2.WearMessenger

/**
 * The phone's one messenger for v2 requests to the watch; the phone's listener hands it what the
 * watch sends, so the answers reach the requests waiting for them.
 */
object PhoneMessenger {
    val messenger by lazy { WearMessenger(App.context) }
}
