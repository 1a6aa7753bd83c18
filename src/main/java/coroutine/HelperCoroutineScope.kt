package coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * A coroutine scope on the main thread for a screen's helpers.
 */
class HelperCoroutineScope : CoroutineScope by MainScope()
