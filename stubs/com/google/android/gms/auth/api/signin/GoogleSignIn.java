// Stand-in for play-services-auth's GoogleSignIn (see GoogleSignInApi: nobody is signed in).
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /** The account last signed in: none, as nobody is signed in here. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return null;
    }
}
