// Stand-in for play-services-auth-base's GoogleAuthUtil. The real one asks the Play services app (which
// can't run here) for an OAuth2 token of a Google account on the device. Here a token is given only for a
// "com.google" account that the device's AccountManager holds (none, unless a run or test adds one); it is
// an opaque value that names the account and scope, as a loopback server stand-in reads it.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class GoogleAuthUtil {
    public static final String GOOGLE_ACCOUNT_TYPE = "com.google";

    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope) throws IOException, GoogleAuthException {
        if (accountName == null || accountName.isEmpty()) throw new IllegalArgumentException("Account name must not be empty");
        for (Account account : AccountManager.get(context).getAccountsByType(GOOGLE_ACCOUNT_TYPE)) {
            if (account.name.equals(accountName)) {
                String token = accountName + " " + scope;
                return Base64.encodeToString(token.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.URL_SAFE);
            }
        }
        throw new GoogleAuthException("BadUsername");
    }

    public static void clearToken(Context context, String token) {
    }
}
