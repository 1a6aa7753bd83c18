// Stand-in for androidx.wear.watchface.complications.datasource.SuspendingComplicationDataSourceService
// (watch-face complications, not served): answers each request from a suspending function run on
// the main thread, in a scope cancelled when the service is destroyed.
package androidx.wear.watchface.complications.datasource

import androidx.wear.watchface.complications.data.ComplicationData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

abstract class SuspendingComplicationDataSourceService : ComplicationDataSourceService() {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    abstract suspend fun onComplicationRequest(request: ComplicationRequest): ComplicationData?

    final override fun onComplicationRequest(request: ComplicationRequest, listener: ComplicationRequestListener) {
        scope.launch { listener.onComplicationData(onComplicationRequest(request)) }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}
