package com.fenvolia.trial.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.fenvolia.common.App;
import com.fenvolia.common.LogCategory;
import com.fenvolia.common.Util;
import com.fenvolia.reactive.rx.util.DialogRx;
import com.fenvolia.retrofit.auth.google.startactivityforresult.ArgsGoogleAuth;
import com.fenvolia.retrofit.auth.google.startactivityforresult.RxGoogleAuth;
import com.fenvolia.trial.ApiTrial;
import com.fenvolia.trial.UtilTrial;

import app.dialogs.ProgressDialogHelper;
import app.rx.BackgroundExecutor;

import java.io.IOException;

/**
 * Runs the sign-in and trial-start flow as a screen that returns a result to its caller. onCreate
 * starts Google sign-in on a background thread, and the email of a signed-in account is saved so
 * the trial request can get a token for it. UtilTrial.startTrial then runs in the background, and
 * the activity finishes with the end time and account name as extras. Failures show a toast and
 * finish with RESULT_CANCELED.
 */
public class ActivityStartTrial extends FragmentActivity implements GoogleApiClient.OnConnectionFailedListener {
    /**
     * Sign-in results that reach onActivityResult under this request code are passed to
     * handleSignInResult.
     */
    private static final int RC_SIGN_IN = 12;
    public static final java.lang.String EXTRA_SERVER_URL = "EXTRA_SERVER_URL";
    RxGoogleAuth rxGoogleAuth;

    private void finishWithDate(long date, String accountSignedIn) {
        Intent data = new Intent();
        data.putExtra(UtilTrial.DATE, date);
        data.putExtra(UtilTrial.EXTRA_ACCOUNT_SIGNED_IN_FOR_TRIAL, accountSignedIn);
        setResult(RESULT_OK, data);
        // Clears the saved account name once the trial call is done; the name is still returned in
        // the result extra.
        UtilTrial.setSavedAccountName(null);
        finish();
    }

    private void finishWithError(String error) {
        Util.showToast(getApplicationContext(), "Error: " + error);
        setResult(RESULT_CANCELED);
        finish();
    }

    private GoogleApiClient googleApiClient;

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    private RxGoogleAuth getRxGoogleAuth() {
        if (rxGoogleAuth==null){
            rxGoogleAuth = new RxGoogleAuth(this);
        }
        return rxGoogleAuth;
    }

    public static Intent getStartTrialIntent(String serverUrl) {
        Intent intent = new Intent(App.getContext(), ActivityStartTrial.class);
        intent.putExtra(EXTRA_SERVER_URL, serverUrl);
        return intent;
    }

    private void handleSignInResult(GoogleSignInResult result) {
        if (result == null || !result.isSuccess()) {
            finishWithError("Couldn't sign in with Google");
            return;
        }
        GoogleSignInAccount googleSignInAccount = result.getSignInAccount();
        if (googleSignInAccount == null) {
            finishWithError("Couldn't get account from Google");
            return;
        }
        String accountName = googleSignInAccount.getEmail();
        // Must happen before UtilTrial.startTrial, because CommunicatorTrial.getToken reads this
        // saved name.
        UtilTrial.setSavedAccountName(accountName);
        ProgressDialogHelper progressDialog = ProgressDialogHelper.createProgress(this, getString(LogCategory.progressTitle), "Starting trial...");
        BackgroundExecutor.runInBackground(() -> {
            try {
                long date = UtilTrial.startTrial(getIntent().getStringExtra(EXTRA_SERVER_URL));
                // The result is set with RESULT_OK even when the date is 0; the success toast
                // appears only for a nonzero date.
                finishWithDate(date, accountName);
                if (date != 0)
                    Util.showToast(getApplicationContext(), "Started trial with " + accountName + "!");
                progressDialog.dismiss();
            } catch (IOException | GoogleAuthException e) {
                finishWithError(e.getMessage());
            }
        });
    }

    private void signIn() {
        BackgroundExecutor.runInBackground(() -> {
            try {
                ArgsGoogleAuth fromAPI = ArgsGoogleAuth.getFromAPI(ApiTrial.class);
                // blockingGet waits on the background thread until sign-in completes. Any
                // exception thrown while signing in or handling the result ends in the catch below
                // and finishes with an error.
                GoogleSignInResult signInResult = getRxGoogleAuth().signIn(fromAPI).blockingGet();
                handleSignInResult(signInResult);
            } catch (Throwable e) {
                DialogRx.handleError(e);
                finishWithError("User didn't sign in");
            }
        });
    }

    public static void startTrial(Activity activity, String serverUrl) {
        Intent startTrialIntent = getStartTrialIntent(serverUrl);
        // Callers receive the outcome in their onActivityResult under request code 13, with the
        // end time under UtilTrial.DATE.
        activity.startActivityForResult(startTrialIntent, 13);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        } else {
            // Any other request code ends the activity without setting a result here.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sign-in starts immediately on each creation, including recreation from a saved state.
        signIn();
    }
}
