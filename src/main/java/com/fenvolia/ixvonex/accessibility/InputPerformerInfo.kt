package com.fenvolia.ixvonex.accessibility

import android.app.Activity
import io.reactivex.rxjava3.core.Single

/**
 * One input function: the name commands use (e.g. "click"), the class in this package that
 * performs it, the label the editor shows and the dialog that asks for its parameters (none when
 * the function takes none).
 */
class InputPerformerInfo(
    val functionName: String,
    val performerName: String,
    val label: String,
    val dialog: ((Activity) -> Single<*>)? = null
) {
    /** A new performer for one step, with the step's parameters as its text. */
    fun createFunction(rawParams: String?): IxvoNexInputPerformerFunction =
        (Class.forName("${javaClass.`package`!!.name}.$performerName")
            .getDeclaredConstructor().newInstance() as IxvoNexInputPerformerFunction)
            .also { it.text = rawParams }
}
