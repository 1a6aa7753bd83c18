package com.fenvolia.common.activity

import android.preference.EditTextPreference
import com.fenvolia.common.tasker.PreferenceActivitySingle
import com.fenvolia.reactive.rx.util.DialogRx
import rxutil.reportError
import app.rx.observer.l_2

abstract class BrowseForRx<T>(
        context: PreferenceActivitySingle,
        requestCode: Int,
        filesPref: EditTextPreference
) : BrowseFor(context, requestCode, filesPref) {

    private var resultConsumer: ((String) -> Unit)? = null

    /**
     * Open so subclasses can replace how errors from the observable are handled. The default shows
     * them through DialogRx.
     */
    open fun createErrorHandler() = DialogRx.handleError()
    abstract fun convert(t: T): String?
    abstract fun createObservable(): l_2<T>

    /**
     * Failures from convert or applyValue are reported here and swallowed, so they never reach the
     * error handler passed to the observable in onChosen.
     */
    private fun deliverResult(it: T) {
        try {
            applyValue(convert(it)) { value -> notifyResult(value) }
        } catch (e: Exception) {
            reportError(e)
        }
    }

    override fun onChosen() {
        createObservable().v(
                { deliverResult(it) },
                createErrorHandler()
        )
    }

    /**
     * Does nothing while no consumer is set.
     */
    private fun notifyResult(it: String) {
        resultConsumer?.invoke(it)
    }

    override fun getExtraKey(): String? = null

    override fun getReplaceMessage(): String? = null
}
