package com.fenvolia.ixvonex.keyboard

import android.content.Context
import com.fenvolia.ixvonex.message.BaseScreenHandler
import com.fenvolia.ixvonex.message.RxResponse
import execution.ExecutionExtras
import app.rx.observer.l_2

class IxvoNexKeyboardWear : IxvoNexKeyboard() {
    /**
     * This handler runs the object as soon as its screen is shown.
     */
    override fun getNewHandler() = object : BaseScreenHandler(this) {
        override fun doExecuteOnShow() = true
    }

    /**
     * Always answers with a new, empty RxResponse. The context, dataMap and fromPhone parameters
     * are not read.
     */
    override fun executeRx(
        context: Context,
        dataMap: ExecutionExtras,
        fromPhone: Boolean
    ): l_2<RxResponse> =
        l_2.m(RxResponse())

    override fun shouldExecuteRx() = true

}
