package com.fenvolia.trial

import android.content.Context

import androidx.annotation.Keep

import com.fenvolia.common.genericactions.GenericAction
import com.fenvolia.reactive.ActivityRxRunner
import com.fenvolia.retrofit.auth.google.startactivityforresult.ArgsGoogleAuth
import com.fenvolia.retrofit.auth.google.startactivityforresult.RxGoogleAuth

@Keep
class ActionDeniedTrial : GenericAction() {
    override fun execute(context: Context) {
        // RxGoogleAuth is built from an activity, so the sign-out runs inside one supplied by
        // ActivityRxRunner.
        ActivityRxRunner.runSafely {
            RxGoogleAuth(it).signOut(ArgsGoogleAuth.getFromAPI(ApiTrial::class.java)).blockingGet()
        }
    }
}
