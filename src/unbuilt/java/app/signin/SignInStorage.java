/*
 * Returns the signed-in account, preferring a JSON copy kept in shared preferences. When no copy
 * is stored, it connects an API client and runs a silent sign-in, blocking the calling thread on
 * both. A successful result is saved and returned. It returns null when the connection or the
 * sign-in fails.
 */
package app.signin;

import apiclient.ApiClient;

import authapi.AuthApis;

import authresult.SignInResult;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.fenvolia.common.BaseApplication;
import com.fenvolia.common.GsonHolder;
import com.fenvolia.common.SharedPrefs;

import prefs.PrefKeys;

public abstract class SignInStorage {
    public static SignInAccount loadAccount() {
        String json = SharedPrefs.getStringByResId(BaseApplication.getInstance(), PrefKeys.SIGN_IN_ACCOUNT);
        if (json == null) {
            GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.F).b().a();
            ApiClient mGoogleApiClient = new ApiClient.Builder(BaseApplication.getInstance())
                    .addApi(AuthApis.SIGN_IN_API, signInOptions)
                    .build();

            // Returns null if the blocking connect does not succeed.
            if (!mGoogleApiClient.blockingConnect().isSuccess()) return null;
            // await blocks until the silent sign-in finishes.
            SignInResult result8 = (SignInResult) AuthApis.SIGN_IN_OPERATIONS.silentSignIn(mGoogleApiClient).await();
            if (!result8.isSuccess()) {
                mGoogleApiClient.disconnect();
                return null;
            }
            GoogleSignInAccount account = result8.getSignInAccount();
            SignInAccount signInAccount = new SignInAccount(account);
            // Saving the account here means later calls read it from preferences and skip the
            // sign-in.
            saveAccount(signInAccount);
            mGoogleApiClient.disconnect();
            return signInAccount;

        }
        // Gson rebuilds the account from the stored id, email and idToken fields.
        return (SignInAccount) GsonHolder.getGson().fromJson(json, SignInAccount.class);
    }

    public static void saveAccount(SignInAccount account) {
        // A null account is ignored, and any stored copy stays as it was.
        if (account == null) return;
        SharedPrefs.setStringByResId(BaseApplication.getInstance(), PrefKeys.SIGN_IN_ACCOUNT, GsonHolder.getGson().toJson(account));
    }
}
