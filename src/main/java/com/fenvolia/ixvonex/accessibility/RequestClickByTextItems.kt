package com.fenvolia.ixvonex.accessibility

import android.content.Context
import com.fenvolia.ixvonex.message.MessageContainerObject
import io.reactivex.rxjava3.core.Single

/** The phone asks the watch which elements of its current screen can be clicked. */
open class RequestClickByTextItems : MessageContainerObject() {
    override fun getNiceName(): String = "Request Click By Text Items"
    override fun getObjectType(): String = "autowearrequestclickbytextitems"

    companion object {
        /** The watch's clickable elements; an empty list when it doesn't answer in time. */
        @JvmStatic
        fun getItems(context: Context): Single<List<InputElement>> =
            (RequestClickByTextItems().sendAndGetResponseRx(context, 60000, false, ResponseClickByTextItems::class.java) as Single<*>)
                .map { (it as? ResponseClickByTextItems)?.items ?: emptyList<InputElement>() }
    }
}
