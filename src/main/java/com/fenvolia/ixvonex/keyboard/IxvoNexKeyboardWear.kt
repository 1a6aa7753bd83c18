/*
 * Wear-side keyboard object whose handler executes on show, while executeRx ignores its context
 * and data map and emits an empty RxResponse at once.
 */
package com.fenvolia.ixvonex.keyboard

import android.content.Context
import com.fenvolia.ixvonex.message.BaseScreenHandler
import com.fenvolia.ixvonex.message.RxResponse
import com.google.android.gms.wearable.DataMap
import io.reactivex.rxjava3.core.Single

class IxvoNexKeyboardWear : IxvoNexKeyboard() {
    override fun getNewHandler() = object : BaseScreenHandler(this) {
        override fun doExecuteOnShow() = true
    }

    override fun executeRx(
        context: Context,
        dataMap: DataMap?,
        fromPhone: Boolean
    ): Single<RxResponse> =
        Single.just(RxResponse())

    override fun shouldExecuteRx() = true

}
