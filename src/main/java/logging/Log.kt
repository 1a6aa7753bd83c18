package logging

import com.fenvolia.ixvonex.R
import ixvonex.app.IxvoNexAppBase
import logs.LogStore

/**
 * Adds a line to the app's event log, filed under the calling class's name.
 */
fun Any.log(message: String) {
    LogStore.addLog(IxvoNexAppBase.getInstance2(), message, false, R.string.app_name, javaClass.simpleName)
}
