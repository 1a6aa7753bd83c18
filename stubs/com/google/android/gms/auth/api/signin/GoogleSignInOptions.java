// Stand-in for play-services-auth's GoogleSignInOptions (see GoogleSignInApi): the options a sign-in asks for.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoogleSignInOptions implements Api.ApiOptions.HasOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(new ArrayList<>(), null);
    private final List<Scope> scopes;
    private final String accountName;

    private GoogleSignInOptions(List<Scope> scopes, String accountName) {
        this.scopes = scopes;
        this.accountName = accountName;
    }

    public List<Scope> getScopes() {
        return scopes;
    }

    public String getAccountName() {
        return accountName;
    }

    public static final class Builder {
        private final List<Scope> scopes;
        private String accountName;

        public Builder(GoogleSignInOptions options) {
            scopes = new ArrayList<>(options.scopes);
            accountName = options.accountName;
        }

        public Builder requestEmail() {
            return this;
        }

        public Builder requestIdToken(String serverClientId) {
            return this;
        }

        public Builder requestServerAuthCode(String serverClientId, boolean forceCodeForRefreshToken) {
            return this;
        }

        public Builder requestScopes(Scope scope, Scope... scopes) {
            this.scopes.add(scope);
            this.scopes.addAll(Arrays.asList(scopes));
            return this;
        }

        public Builder setAccountName(String accountName) {
            this.accountName = accountName;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(scopes, accountName);
        }
    }
}
