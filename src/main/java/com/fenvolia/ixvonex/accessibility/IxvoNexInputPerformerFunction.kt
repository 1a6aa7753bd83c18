package com.fenvolia.ixvonex.accessibility

import io.reactivex.rxjava3.core.Single
import timing.sleep
import java.util.concurrent.TimeUnit

abstract class IxvoNexInputPerformerFunction : AccessibilityStepBase() {
    protected fun logStep(stepName: String) = WatchItemClicker.logError("$this - $stepName...", null)

    fun perform(timeoutSeconds: Int): Single<Boolean> {
        logStep("Performing")
        return performSpecific(timeoutSeconds)
            .map {
                // A false result is turned into an error after a 500 ms pause so that retry below
                // runs the step again.
                if (!it) {
                    sleep(500)
                    throw RuntimeException("Action failed")
                }
                logStep("Performed")
                it
            }
            .retry {
                logStep("Retrying")
                true
            }
            .timeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
            .onErrorResumeNext {
                logStep("Giving up")
                Single.just(false)
            }
    }

    abstract fun performSpecific(timeoutSeconds: Int): Single<Boolean>
}
