/*
 * Base for preference helpers that produce a value through an RxJava Single. onChosen subscribes
 * to createObservable, and convert turns the emitted value into text. That text is applied to the
 * preference before the result consumer is notified, and errors from the Single go to
 * createErrorHandler.
 */
package com.fenvolia.common.activity

import android.preference.EditTextPreference
import com.fenvolia.common.tasker.PreferenceActivitySingle
import com.fenvolia.reactive.rx.util.DialogRx
import app.rx.reportError
import io.reactivex.rxjava3.core.Single

abstract class BrowseForRx<T : Any>(
        context: PreferenceActivitySingle<*>?,
        requestCode: Int,
        filesPref: EditTextPreference?
) : TextPrefHandler(context, requestCode, filesPref) {

    private var resultConsumer: ((String) -> Unit)? = null

    open fun createErrorHandler() = DialogRx.errorConsumer()
    abstract fun convert(t: T): String?
    abstract fun createObservable(): Single<T>

    /**
     * Exceptions from convert or from applying the value are reported here instead of reaching the
     * Single's subscriber.
     */
    private fun deliverResult(it: T) {
        try {
            applyValueWithCallback(convert(it)) { value -> notifyResult(value as String) }
        } catch (e: Exception) {
            reportError(e)
        }
    }

    override fun onChosen() {
        createObservable().subscribe(
                { deliverResult(it) },
                createErrorHandler()
        )
    }

    private fun notifyResult(it: String) {
        resultConsumer?.invoke(it)
    }

    override fun getExtraKey(): String? = null

    override fun getReplaceMessage(): String? = null
}
