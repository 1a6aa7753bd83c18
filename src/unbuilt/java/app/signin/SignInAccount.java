/*
 * A plain holder for an account id, email and id token. It can be filled directly, from the string
 * form of a Uri, or from a GoogleSignInAccount.
 */
package app.signin;

import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class SignInAccount {
    private String id;
    private String email;
    private String idToken;

    public SignInAccount(String id, String email, String idToken) {
        this.id = id;
        this.email = email;
        this.idToken = idToken;
    }

    /**
     * The token starts as null and takes the Uri's toString value only when a Uri is given.
     */
    public SignInAccount(String id, String email, Uri idToken) {
        this(id, email, (String) null);
        if (idToken != null) this.idToken = idToken.toString();

    }

    public SignInAccount(GoogleSignInAccount account) {
        // The three accessor results fill id, email and token, in that order.
        this(account.v(), account.i(), account.F());
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getIdToken() {
        return idToken;
    }
}
