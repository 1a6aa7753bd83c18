package com.fenvolia.trial

import O5.b_2

import android.content.Context

import com.fenvolia.retrofit.auth.google.startactivityforresult.createNotificationIfNotAgreedToPrivacyPolicy

import rxutil.RxUtil

fun Context.createNotificationIfNotAgreedToPrivacyPolicyTrial(): b_2 = RxUtil.runAsync {
    // Passes the trial's agree action and trial-start check to the shared privacy-policy helper.
    createNotificationIfNotAgreedToPrivacyPolicy(ActionAgreeTrial(), UtilTrial::hasStartedTrial)
}
