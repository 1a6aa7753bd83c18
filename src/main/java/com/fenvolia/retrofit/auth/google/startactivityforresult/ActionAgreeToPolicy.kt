/*
 * Runs inside an activity from ActivityRxRunner and asks for privacy-policy agreement. If the
 * answer is not true, it signs out of Google using arguments derived from the API class and then
 * runs the optional denial action.
 */
package com.fenvolia.retrofit.auth.google.startactivityforresult

import android.content.Context

import androidx.annotation.Keep

import com.fenvolia.common.genericactions.GenericAction
import com.fenvolia.reactive.ActivityRxRunner

@Keep
abstract class ActionAgreeToPolicy<TIfDenied : GenericAction> @JvmOverloads constructor(
    private val apiClassName: String? = null,
    private val actionIfDenied: TIfDenied? = null
) : GenericAction() {

    constructor(apiClass: Class<*>, actionIfDenied: TIfDenied) : this(apiClass.name, actionIfDenied)

    override fun execute(context: Context) {
        // With no class name nothing is shown and nothing is signed out.
        apiClassName ?: return
        ActivityRxRunner.runSafely { activityBlankRx ->
            try {
                val apiClass = Class.forName(apiClassName)
                // Only an explicit true skips the sign-out; false or null both continue to the
                // denial path.
                if (agreeToPrivacyPolicy(activityBlankRx).blockingGet() == true) return@runSafely Unit
                RxGoogleAuth(activityBlankRx).signOut(ArgsGoogleAuth.getFromAPI(apiClass)).blockingGet()
                actionIfDenied?.execute(context)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }
}
