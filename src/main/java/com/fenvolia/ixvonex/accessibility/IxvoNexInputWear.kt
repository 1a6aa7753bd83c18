package com.fenvolia.ixvonex.accessibility

import android.content.Context
import com.fenvolia.ixvonex.keyboard.KeyFunctionParser
import com.fenvolia.ixvonex.message.BaseScreenHandler
import com.fenvolia.ixvonex.message.RxResponse
import com.fenvolia.ixvonex.settings.IxvoNexSettings
import com.fenvolia.ixvonex.settings.IxvoNexSettingsWear
import com.google.android.gms.wearable.DataMap
import io.reactivex.rxjava3.core.Single
import timing.sleep

class IxvoNexInputWear : IxvoNexInput() {

    override fun getNewHandler(): BaseScreenHandler {
        // Returning true from doExecuteOnShow makes the commands run as soon as the screen is
        // shown.
        return object : BaseScreenHandler(this) {
            override fun doExecuteOnShow(): Boolean {
                return true
            }
        }
    }

    override fun shouldExecuteRx(): Boolean {
        return true
    }


    override fun executeRx(
        context: Context,
        dataMap: DataMap?,
        fromPhone: Boolean
    ): Single<RxResponse> {
        // Without commands the result is an empty, successful response.
        val datasets = this.commands ?: return Single.just(RxResponse())

        val inputFunctionList = getFunctionList(context)
        // Functions whose name is not in the registry are dropped silently.
        val perfomerObjects = KeyFunctionParser
            .parseFunctions(datasets)
            .map {
                val perfomerInfo =
                    inputFunctionList.findByFunctionName(it.name) ?: return@map null
                perfomerInfo.createFunction(it.rawParams)
            }
            .filterNotNull()

        val continueDatasetsOnError = continueOnError ?: false

        // Remembers whether keep-screen-on was already on, so it is only switched off afterwards
        // when this method enabled it.
        val keepScreenOnWasEnabled = perfomerObjects.isNotEmpty() &&
                IxvoNexSettingsWear.isKeepScreenOnEnabled(context)

        if (perfomerObjects.isNotEmpty() && !keepScreenOnWasEnabled) IxvoNexSettingsWear.handleKeepScreenOn(IxvoNexSettings.SettingAction.Enable)

        for (function in perfomerObjects) {
            // Each step blocks this thread until it succeeds or its timeout passes.
            val success = function.perform(this.actionTimeout ?: 5).blockingGet()

            // The delay only follows a successful step.
            if (success && function.delayAfterRunning != null){
                sleep(function.delayAfterRunning!!.toLong())
            }

            // Stops at the first failure unless continueOnError is set.
            if (!success && !continueDatasetsOnError) {
                if (!keepScreenOnWasEnabled) IxvoNexSettingsWear.handleKeepScreenOn(IxvoNexSettings.SettingAction.Disable)
                return Single.just(RxResponse("Could not perform $function"))
            }
        }
        if (perfomerObjects.isNotEmpty() && !keepScreenOnWasEnabled) IxvoNexSettingsWear.handleKeepScreenOn(IxvoNexSettings.SettingAction.Disable)

        return Single.just(RxResponse())

    }
}
