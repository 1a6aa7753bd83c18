/*
 * Counts in a persisted integer preference how often the owning preference activity is started,
 * and from the 50th start on launches an in-app review request on a coroutine in production
 * builds, logging any failure.
 */
package com.fenvolia.common.tasker

import coroutine.HelperCoroutineScope
import review.ReviewHelper
import logging.LogUtil
import com.fenvolia.autoapps.AutoApps
import com.fenvolia.common.IntPreference
import kotlinx.coroutines.launch

class HelperPreferenceActivitySingle(val preferenceActivitySingle: PreferenceActivitySingle<*>) {
    private val coroutineScope by lazy { HelperCoroutineScope() }

    private fun askForReviewIfNeeded() {
        if (!AutoApps.isProduction(preferenceActivitySingle)) return
        if (timesStarted < 50) return
        coroutineScope.launch {
            try {
                ReviewHelper.askForReview(preferenceActivitySingle)
            } catch (e: Throwable) {
                LogUtil.logError("Couldn't ask to leave review", true, "Reviews")
            }
        }
    }

    private var timesStarted by IntPreference(prefName = "timesStartedConfigActivityTotal")

    /**
     * The increment happens before the check, so the 50th call already asks for a review, and
     * every later call asks again.
     */
    fun countTimesStarted() {
        timesStarted++
        askForReviewIfNeeded()
    }

}
