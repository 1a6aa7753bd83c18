/*
 * Runs Google sign-in through the startActivityForResult helper and turns the returned Intent into
 * a GoogleSignInResult. The sign-in Intent comes from the GoogleApiClient held in ArgsGoogleAuth.
 * Non-OK results that carry a status, failed client connections and incomplete successful results
 * are all reported as ExceptionSignInGoogle.
 */
package com.fenvolia.retrofit.auth.google.startactivityforresult;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.fenvolia.reactive.rx.startactivityforresult.StartActivityForResultRx;
import com.fenvolia.reactive.rx.startactivityforresult.StartActivityArgs;

import com.google.android.gms.auth.api.Auth;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;

import com.google.android.gms.common.api.GoogleApiClient;

public class RxFragmentGoogleAuth extends StartActivityForResultRx<GoogleSignInResult> implements GoogleApiClient.OnConnectionFailedListener {

    @Override
    protected Intent getIntent(StartActivityArgs args) {
        // The cast requires ArgsGoogleAuth; any other StartActivityArgs throws ClassCastException.
        return getIntent((ArgsGoogleAuth) args);
    }

    @Override
    protected String getResultNotOkMessage() {
        return "Couldn't sign in";
    }

    protected Intent getIntent(ArgsGoogleAuth argsAuth) {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(argsAuth.getGoogleApiClient());
        return signInIntent;
    }

    @Override
    protected void handleResultNotOk(Intent result) {

        // Even a non-OK result may carry a sign-in status, and when it does that status becomes
        // the error. Otherwise the base class handles it with its default message.
        GoogleSignInResult r = Auth.GoogleSignInApi.getSignInResultFromIntent(result);
        if (r == null) {
            super.handleResultNotOk(result);
            return;
        }
        onError(new ExceptionSignInGoogle(r.getStatus()));
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A connection failure gives only a message, so the message constructor is used.
        onError(new ExceptionSignInGoogle(connectionResult.getErrorMessage()));
    }

    @Override
    protected GoogleSignInResult convertResults(Intent data) throws Exception {
        // A result passes only if it exists, reports success and holds an account with a non-null
        // email. Each missing piece throws with its own message.
        GoogleSignInResult signInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

        if (signInResult == null) {
            throw new ExceptionSignInGoogle("No data returned from Google Sign-in");
        }

        if (!signInResult.isSuccess()) {
            throw new ExceptionSignInGoogle(signInResult.getStatus());
        }
        GoogleSignInAccount googleSignInAccount = signInResult.getSignInAccount();
        if (googleSignInAccount == null) {
            throw new ExceptionSignInGoogle("Couldn't get sign in data from Google Sign-in");
        }
        String account = googleSignInAccount.getEmail();
        if (account == null) {
            throw new ExceptionSignInGoogle("Couldn't get email address from Google Sign-in");
        }
        return signInResult;
    }
}
