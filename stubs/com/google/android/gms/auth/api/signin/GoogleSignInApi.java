// Stand-in for play-services-auth's GoogleSignInApi (its host, the Play services app, can't run here). It
// signs nobody in: a silent sign-in and the sign-in screen's result fail with SIGN_IN_REQUIRED, and signing
// out or revoking (with nobody signed in) answers the same code.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        return new GoogleSignInResult(null, new Status(CommonStatusCodes.SIGN_IN_REQUIRED));
    }

    public OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
        return new OptionalPendingResult<>(new GoogleSignInResult(null, new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        return new OptionalPendingResult<>(new Status(CommonStatusCodes.SIGN_IN_REQUIRED));
    }

    public PendingResult<Status> revokeAccess(GoogleApiClient client) {
        return new OptionalPendingResult<>(new Status(CommonStatusCodes.SIGN_IN_REQUIRED));
    }
}
