package com.fenvolia.retrofit.auth.google.startactivityforresult

import android.content.Context
import androidx.annotation.Keep
import com.fenvolia.common.genericactions.GenericAction

/** The app's privacy-policy page, from its "privacy_policy_url" string when it has one. */
val Context.privacyPolicyUrl: String?
    get() = resources.getIdentifier("privacy_policy_url", "string", packageName).takeIf { it != 0 }?.let { getString(it) }

/** Dismissing the privacy-policy notice counts as agreeing to it. */
@Keep
class ActionAutomaticAgree : GenericAction() {
    override fun execute(context: Context) {
        agreedToPrivacyPolicy = true
        answeredToPrivacyPolicy = true
    }
}
