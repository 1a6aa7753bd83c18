// Stand-in for play-services-auth-base's GoogleAuthException (Google sign-in needs the Play services app as
// its host, which can't run here; see GoogleAuthUtil).
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}
