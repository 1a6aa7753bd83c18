package com.fenvolia.ixvonex.adbwifi

import android.content.Context
import app.adb.AdbWifiHelper
import app.adb.defaultAdbPort
import com.fenvolia.ixvonex.message.BaseScreenHandler
import com.fenvolia.ixvonex.message.RxResponse
import com.google.android.gms.wearable.DataMap
import io.reactivex.rxjava3.core.Single

/**
 * Runs the command through the watch's ADB daemon (the given port, else the one set for the app)
 * and answers with its output under "result".
 */
class IxvoNexAdbWifiWear : IxvoNexAdbWifi() {
    override fun shouldExecuteRx(): Boolean = true

    override fun executeRx(context: Context, extras: DataMap?, openFromPhone: Boolean): Single<*> {
        val command = adbCommand ?: return Single.just(RxResponse("No ADB command"))
        return AdbWifiHelper(context)
            .connect(command, port = port?.trim()?.toIntOrNull() ?: context.defaultAdbPort)
            .map { output -> RxResponse().apply { addResultToPayload("result", output) } }
    }

    override fun getNewHandler(): BaseScreenHandler = object : BaseScreenHandler(this) {
        override fun doExecuteOnShow(): Boolean = true
    }
}
