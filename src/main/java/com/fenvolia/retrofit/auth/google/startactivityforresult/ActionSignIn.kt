/*
 * Posts a high-priority "Sign In Needed" notification whose tap action is an ActionSignIn carrying
 * the service class name. When run, that action starts the Google sign-in flow for the class and
 * cancels the same notification once sign-in completes.
 */
package com.fenvolia.retrofit.auth.google.startactivityforresult

import android.app.Notification
import android.content.Context

import androidx.annotation.Keep

import com.fenvolia.common.App
import com.fenvolia.common.Util
import com.fenvolia.common.genericactions.GenericAction
import com.fenvolia.common8.NotificationInfo
import com.fenvolia.ixvonex.R
import com.fenvolia.retrofit.annotation.RetrofitFenvolia

@Keep
class ActionSignIn(val serviceClassName: String? = null) : GenericAction() {

    companion object {
        /**
         * Used both when posting and when cancelling, so success clears the notification posted
         * here.
         */
        private const val NOTIFICATION_ID = "needsignin"
        @JvmStatic
        fun postSignInNotification(serviceClass: Class<*>) {
            // The service name comes from the RetrofitFenvolia annotation. For example,
            // ServiceName "Drive" gives the text "... needs you to sign in to Drive. Click here.",
            // while a class without the annotation drops the " to ..." part.
            val serviceName = Util.getAnnotation(serviceClass, RetrofitFenvolia::class.java)?.ServiceName
            val account = if (serviceName != null) " to $serviceName" else ""
            NotificationInfo(App.context)
                .setTitle("Sign In Needed")
                .setId(NOTIFICATION_ID)
                .setText(Util.getAppName() + " needs you to sign in" + account + ". Click here.")
                .setAction(ActionSignIn(serviceClass.name))
                .setChannelId("Google Sign In")
                .setPriority(Notification.PRIORITY_MAX)
                .setVibrationPattern("0,500,200,1000")
                .setDefaultSound()
                .setStatusBarIcon(R.drawable.account_alert)
                .notifyAutomaticType()
        }
    }

    override fun execute(context: Context) {
        // An action created without a class name does nothing.
        serviceClassName ?: return
        try {
            val cls = Class.forName(serviceClassName)
            val completable = RxGoogleAuth.handleSignInIfNeededFromActivity(cls)
            // On completion the notification is cancelled; on error it stays and a message with
            // the error text is shown.
            completable.subscribe({ NotificationInfo.cancelNotification(context, NOTIFICATION_ID) }) { Util.showMessage(App.context, "Action Sign In: " + it.message) }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
