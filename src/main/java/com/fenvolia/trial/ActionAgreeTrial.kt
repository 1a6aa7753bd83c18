package com.fenvolia.trial

import androidx.annotation.Keep
import com.fenvolia.retrofit.auth.google.startactivityforresult.ActionAgreeToPolicy

/** The trial's privacy-policy prompt: declining signs the trial's account out (ActionDeniedTrial). */
@Keep
class ActionAgreeTrial : ActionAgreeToPolicy<ActionDeniedTrial>(ApiTrial::class.java, ActionDeniedTrial())
