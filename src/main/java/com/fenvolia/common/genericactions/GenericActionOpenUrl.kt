/*
 * A GenericAction that opens its stored URL with the given context, running the call inside
 * ActivityRxRunner.runSafely.
 */
package com.fenvolia.common.genericactions

import android.content.Context
import androidx.annotation.Keep
import com.fenvolia.common.Util
import com.fenvolia.reactive.ActivityRxRunner

@Keep
class GenericActionOpenUrl(val url: String): GenericAction() {
    override fun execute(context: Context) {
        ActivityRxRunner.runSafely {
            Util.openUrl(context, url)
        }
    }
}
