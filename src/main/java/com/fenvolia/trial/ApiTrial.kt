package com.fenvolia.trial

import io.reactivex.disposables.Disposable

import android.content.Context

import com.fenvolia.retrofit.auth.google.startactivityforresult.createNotificationIfNotAgreedToPrivacyPolicy

import com.fenvolia.retrofit.annotation.AuthorizationGoogle

import rxutil.RxUtil

/** The trial server's API: its calls carry the Google account's email-scope token. */
@AuthorizationGoogle(Scopes = ["email"])
interface ApiTrial

fun Context.createNotificationIfNotAgreedToPrivacyPolicyTrial(): Disposable = RxUtil.runAsync {
    // Passes the trial's agree action and trial-start check to the shared privacy-policy helper.
    createNotificationIfNotAgreedToPrivacyPolicy(this, ActionAgreeTrial(), UtilTrial::hasStartedTrial)
}
