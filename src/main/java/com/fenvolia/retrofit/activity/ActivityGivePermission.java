/*
 * Re-runs interactive authorization for one service class whose name arrives as an intent extra,
 * then reports the outcome in a toast and closes. The class's AuthorizationGoogle and
 * AuthorizationOAuth2Explicit annotations decide which sign-in flows run. Each flow that is
 * present runs in turn on a background thread and writes any failure text into the shared
 * userMessage. An empty userMessage at the end counts as success, which also cancels the
 * notification with id NOTIFICATION_ID_PERMISSION_NEEDED.
 */
package com.fenvolia.retrofit.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvolia.common.Util;
import com.fenvolia.common8.NotificationInfo;
import com.fenvolia.retrofit.annotation.AuthorizationGoogle;
import com.fenvolia.retrofit.annotation.AuthorizationOAuth2Explicit;
import com.fenvolia.retrofit.auth.google.startactivityforresult.ArgsGoogleAuth;
import com.fenvolia.retrofit.auth.google.startactivityforresult.ExceptionSignInGoogle;
import com.fenvolia.retrofit.auth.google.startactivityforresult.RxGoogleAuth;
import com.fenvolia.retrofit.auth.oauth2explicit.AuthDetails;
import com.fenvolia.retrofit.auth.oauth2explicit.AuthManagerOAuth2Explicit;

import resources.StringResources;

import app.rx.BackgroundExecutor;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;

public class ActivityGivePermission extends AppCompatActivity {
    /**
     * Id of the notification that onCreate cancels on success, so it must match the id under which
     * that notification was posted.
     */
    public static final String NOTIFICATION_ID_PERMISSION_NEEDED = "NOTIFICATION_ID_PERMISSION_NEEDED";
    /**
     * Intent extra holding the fully qualified name of the service class, which getServiceClass
     * passes to Class.forName.
     */
    public static final String EXTRA_SERVICE_CLASS = "EXTRA_SERVICE_CLASS";

    /**
     * Returns null when no class of that name is found, and onCreate then finishes without
     * starting any flow.
     */
    public Class getServiceClass() {
        String serviceClassString = getIntent().getStringExtra(EXTRA_SERVICE_CLASS);
        try {
            return Class.forName(serviceClassString);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sign-in calls below block with blockingGet until they finish, so they run through
        // BackgroundExecutor instead of directly in onCreate.
        BackgroundExecutor.runInBackground(() -> {
            Class serviceClass = getServiceClass();
            if (serviceClass == null) {
                finish();
                return;
            }

            AuthorizationGoogle annotationGoogle = Util.getAnnotation(serviceClass, AuthorizationGoogle.class);
            // Stays null unless a flow fails; the final check treats null or empty as success.
            String userMessage = null;
            if (annotationGoogle != null) {
                RxGoogleAuth rxGoogleAuth = new RxGoogleAuth(ActivityGivePermission.this);
                try {
                    // The annotation's scopes go into the arguments together with the sign-out and
                    // revoke-access flags, and blockingGet waits for the sign-in result.
                    GoogleSignInResult result = rxGoogleAuth.signIn(new ArgsGoogleAuth(serviceClass).setScopes(annotationGoogle.Scopes())
                            .setRevokeAccess(true).setSignOut(true)).blockingGet();
                    if (!result.isSuccess()) {
                        userMessage = result.getStatus().getStatusMessage();
                    }
                } catch (ExceptionSignInGoogle exceptionSignInGoogle) {
                    // ExceptionSignInGoogle.getMessage prefers an explicit message and otherwise
                    // builds one from the status.
                    userMessage = exceptionSignInGoogle.getMessage();
                }
            }

            AuthorizationOAuth2Explicit annotationExplict = Util.getAnnotation(serviceClass, AuthorizationOAuth2Explicit.class);
            if (annotationExplict != null) {
                AuthManagerOAuth2Explicit authManagerOAuth2Explicit = new AuthManagerOAuth2Explicit(annotationExplict);
                // authenticate(true) is awaited the same way, and a missing or empty refresh token
                // counts as failure even though the call returned. It replaces any message from
                // the Google flow.
                AuthDetails authDetails = authManagerOAuth2Explicit.authenticate(true).blockingGet();
                if (authDetails.getRefreshTokenResult() == null || Util.isEmpty(authDetails.getRefreshTokenResult().getRefresh_token()))
                    userMessage = getString(StringResources.noRefreshToken);
            }
            // Success only needs the absence of failure text, so a service with neither annotation
            // also reaches this branch and shows the permission-given toast.
            if (Util.isEmpty(userMessage)) {
                NotificationInfo.cancelNotification(getApplicationContext(), NOTIFICATION_ID_PERMISSION_NEEDED);
                Util.showToast(getApplicationContext(), getString(StringResources.permissionGiven));
            } else {
                Util.showToast(getApplicationContext(), userMessage);
            }
            // Reached on both outcomes, closing the activity once the result toast has been shown.
            finish();
        });
    }
}
