package com.fenvolia.ixvonex.accessibility

import android.app.Activity
import app.rx.singleSubscribeIo
import com.fenvolia.reactive.rx.util.DialogRx
import io.reactivex.rxjava3.core.Single
import items.TagSelection

/**
 * The input command picker of the Input action's edit screen: the user picks one of the
 * input functions (IxvoNexInput.getFunctionList), answers its dialog if it has one, and gets the
 * step as the watch's KeyFunctionParser reads it: "name" or "name(parameters)".
 */
object InputCommands {
    @JvmStatic
    fun choose(activity: Activity): Single<String> = singleSubscribeIo {
        val functions = IxvoNexInput.getFunctionList(activity)
        val function = DialogRx.chooseFromCollection(activity, "Input Command", false, functions.toList()) {
            val info = it as InputPerformerInfo
            TagSelection(info.functionName, info.label, null)
        }.blockingGet() as InputPerformerInfo
        val parameters = function.dialog?.invoke(activity)?.blockingGet()?.toString()
        if (parameters.isNullOrEmpty()) function.functionName else "${function.functionName}($parameters)"
    }
}
