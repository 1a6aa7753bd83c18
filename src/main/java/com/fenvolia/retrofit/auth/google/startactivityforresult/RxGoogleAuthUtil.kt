/*
 * Asks the user to accept the privacy policy through a blocking three-choice dialog and stores the
 * answer in two preference-backed flags, from which derived flags tell callers whether the app
 * should be blocked. Until an answer is stored, callers can post a reminder notification whose tap
 * runs the given agree action and whose dismissal runs an automatic agree action. The same file
 * builds Google Sign-In options from auth arguments and signs an account out, optionally revoking
 * access, treating a "sign-in required" error as a successful sign-out.
 */
package com.fenvolia.retrofit.auth.google.startactivityforresult

import io.reactivex.Single

import android.app.Activity
import android.content.Context

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.fenvolia.common.App
import com.fenvolia.common.PreferenceProperty
import com.fenvolia.common.Util
import com.fenvolia.common.genericactions.GenericAction
import com.fenvolia.common.name
import com.fenvolia.common.tasker.ActionFireResult
import com.fenvolia.common.toActionFireResult
import com.fenvolia.common8.NotificationInfo
import com.fenvolia.reactive.rx.util.DialogRx
import com.fenvolia.ixvonex.R

import com.google.android.gms.tasks.Task

import java.util.Date

import rxutil.rx
import rxutil.rxTask

import com.google.android.gms.common.api.ApiException

private const val SCOPE_EMAIL = "https://www.googleapis.com/auth/userinfo.email"
private const val notificationId = "privacypolicyagree"
/**
 * True only after the user picked Agree; every dialog pass overwrites it, so choosing "Read
 * Policy" also writes false.
 */
var agreedToPrivacyPolicy by PreferenceProperty(false, "", "agreedToPrivacyPolicyyyyyyyy", null)
/**
 * Set only by Agree or Don't Agree, so after "Read Policy" the notification helper below keeps
 * offering the prompt.
 */
var answeredToPrivacyPolicy by PreferenceProperty(false, "", "answeredToPrivacyPolicy", null)
/**
 * The loop runs inside rxTask and blocks on each dialog, so the returned Single emits true for
 * Agree and false for Don't Agree.
 */
fun agreeToPrivacyPolicy(activity: Activity): Single<Boolean> = rxTask care@ {
    // "Read Policy" opens the policy and then asks again, until the user agrees or declines
    while (true) {
        // The reminder notification is removed on each pass, since the dialog now replaces it.
        NotificationInfo.cancelNotification(activity, notificationId)
        val result = DialogRx.dialogThreeChoices(
            activity,
            "Privacy Policy",
            "Because of GDPR regulations you need to agree with this app's privacy policy to sign in.\n\nIf you don't agree you'll be signed out.",
            "Agree",
            "Don't Agree",
            "Read Policy"
        ).blockingGet()
        val agreed =
            result == DialogRx.ThreeChoices.one
        agreedToPrivacyPolicy = agreed
        if (agreed) {
            answeredToPrivacyPolicy = true
            return@care true
        }
        if (result == DialogRx.ThreeChoices.two) {
            answeredToPrivacyPolicy = true
            return@care false
        }
        // Reached only for the third choice; after the page opens, the loop shows the dialog
        // again.
        var url = App.context.privacyPolicyUrl
        if (url == null)
            // With no configured URL, the path is built from the package name without
            // "com.fenvolia.", e.g. "com.fenvolia.foo" gives ".../foo/privacy-policy".
            url =
                "https://policies.example/${activity.packageName.replace("com.fenvolia.", "")}/privacy-policy"
        Util.openUrl(activity, url)
    }

    true
}

val isInGDPRDate get() = Date().time > 1527206400000L//May 25th
/**
 * Both parts are read on each access, so a later agreement or the passing time changes the result
 * without a restart.
 */
val appShouldBeBlockedByGDPR get() = !agreedToPrivacyPolicy && isInGDPRDate

/**
 * Returns true without posting anything once an answer is stored; otherwise it returns false at
 * once, while the notification is posted inside rx and only when conditionsToShow returns true
 * there.
 */
@JvmOverloads
fun <TDenied : GenericAction, TAgree : ActionAgreeToPolicy<TDenied>> createNotificationIfNotAgreedToPrivacyPolicy(
    context: Context,
    actionAgreeToPolicy: TAgree,
    conditionsToShow: () -> Boolean = { true }
): Boolean {
    if (answeredToPrivacyPolicy) return true
    rx {
        if (!conditionsToShow()) return@rx
        NotificationInfo(context).apply {
            id = notificationId
            title = "Agree to Privacy Policy"
            text =
                "Because of GDPR regulations you need to agree to ${context.name}'s privacy policy ${if (!isInGDPRDate) "by May 25th" else ""} to continue signed in. Click here."
            priority = 2
            setStatusBarIcon(R.drawable.eye)
            setPersistent(true)
            setDefaultSound()
            setAction(actionAgreeToPolicy)
            setActionDelete(ActionAutomaticAgree())
            notifyAutomaticType()
        }
    }
    return false
}

/**
 * Packs the server client id, the scopes as an array and the account into ArgsSignIn and returns
 * the options it builds.
 */
fun ArgsGoogleAuth.getSignInOptions(account: String): GoogleSignInOptions =
    ArgsSignIn(
        clientId = serverClientId,
        extraScopes = scopes.toTypedArray(),
        account = account
    ).signInOptions

/**
 * Turns the Play Services task into an ActionFireResult; an ApiException with status 4 becomes a
 * default result, and every other error passes through unchanged.
 */
private fun Task<Void>.handleSignOut(): Single<ActionFireResult> {
    return toActionFireResult(this).onErrorResumeNext {
        if (it !is ApiException) return@onErrorResumeNext Single.error<ActionFireResult>(it)
        // 4: sign-in required, so there is nothing to sign out of
        if (it.statusCode != 4) return@onErrorResumeNext Single.error<ActionFireResult>(it)
        Single.just(ActionFireResult())
    }
}

/**
 * Both calls block inside rxTask; revokeAccess runs only when sign-out succeeded and
 * isRevokeAccess is set, and then its result is the one emitted.
 */
fun RxGoogleAuth.signOut(
    context: Context,
    account: String,
    argsGoogleAuth: ArgsGoogleAuth
): Single<ActionFireResult> {
    return rxTask {

        val signInOptions: GoogleSignInOptions =
            argsGoogleAuth.getSignInOptions(account)
        val signInClient = GoogleSignIn.getClient(context, signInOptions)

        val result = signInClient.signOut().handleSignOut().blockingGet()!!

        if (!result.success) return@rxTask result

        if (!argsGoogleAuth.isRevokeAccess) return@rxTask result

        signInClient.revokeAccess().handleSignOut().blockingGet()!!
    }
}
