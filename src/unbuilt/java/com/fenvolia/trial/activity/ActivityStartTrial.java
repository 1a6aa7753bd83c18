package com.fenvolia.trial.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.fenvolia.common.AppContextProvider;
import com.fenvolia.common.LogCategory;
import com.fenvolia.common.Util;
import com.fenvolia.reactive.rx.util.DialogRx;
import com.fenvolia.retrofit.auth.google.startactivityforresult.ArgsGoogleAuth;
import com.fenvolia.retrofit.auth.google.startactivityforresult.RxGoogleAuth;
import com.fenvolia.trial.ApiTrial;
import com.fenvolia.trial.UtilTrial;

import progress.DialogProgress;

import java.io.IOException;

import executors.AppExecutors;

import v3.b_2;
import z3.f_2;

public class ActivityStartTrial extends FragmentActivity implements f_2.c_2 {
    private static final int RC_SIGN_IN = 12;
    public static final java.lang.String EXTRA_SERVER_URL = "EXTRA_SERVER_URL";
    RxGoogleAuth rxGoogleAuth;

    private void finishWithDate(long date, String accountSignedIn) {
        Intent data = new Intent();
        data.putExtra(UtilTrial.DATE, date);
        data.putExtra(UtilTrial.EXTRA_ACCOUNT_SIGNED_IN_FOR_TRIAL, accountSignedIn);
        setResult(RESULT_OK, data);
        UtilTrial.setSavedAccountName(null);
        finish();
    }

    private void finishWithError(String error) {
        Util.showToast(getApplicationContext(), "Error: " + error);
        setResult(RESULT_CANCELED);
        finish();
    }

    private f_2 googleApiClient;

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
        Intent intent = new Intent(AppContextProvider.getContext(), ActivityStartTrial.class);
        intent.putExtra(EXTRA_SERVER_URL, serverUrl);
        return intent;
    }

    private void handleSignInResult(b_2 result) {
        if (result == null || !result.b()) {
            finishWithError("Couldn't sign in with Google");
            return;
        }
        GoogleSignInAccount googleSignInAccount = result.a();
        if (googleSignInAccount == null) {
            finishWithError("Couldn't get account from Google");
            return;
        }
        String accountName = googleSignInAccount.s();
        UtilTrial.setSavedAccountName(accountName);
        DialogProgress progressDialog = DialogProgress.show(this, getString(LogCategory.progressTitle), "Starting trial...");
        AppExecutors.runInBackground(() -> {
            try {
                long date = UtilTrial.startTrial(getIntent().getStringExtra(EXTRA_SERVER_URL));
                finishWithDate(date, accountName);
                if (date != 0)
                    Util.showToast(getApplicationContext(), "Started trial with " + accountName + "!");
                progressDialog.dismiss();
            } catch (IOException | r3.a_2 e) {
                finishWithError(e.getMessage());
            }
        });
    }

    private void signIn() {
        AppExecutors.runInBackground(() -> {
            try {
                ArgsGoogleAuth fromAPI = ArgsGoogleAuth.getFromAPI(ApiTrial.class);
                b_2 signInResult = getRxGoogleAuth().signIn(fromAPI).b();
                handleSignInResult(signInResult);
            } catch (Throwable e) {
                DialogRx.showError(e);
                finishWithError("User didn't sign in");
            }
        });
    }

    public static void startTrial(Activity activity, String serverUrl) {
        Intent startTrialIntent = getStartTrialIntent(serverUrl);
        activity.startActivityForResult(startTrialIntent, 13);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            b_2 result = s3.a_2.j.a(data);
            handleSignInResult(result);
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        signIn();
    }
}
