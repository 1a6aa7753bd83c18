/*
 * Adds a Google OAuth2 bearer token to requests of services annotated with AuthorizationGoogle.
 * Scopes and account come from ClientArgs, falling back to the annotation's scopes and to a user
 * already authorised for those scopes. The token is fetched from GoogleAuthUtil on the
 * interceptor's thread.
 */
package com.fenvolia.retrofit.interceptor.client;

import okhttp3.Request;

import com.fenvolia.common.App;
import com.fenvolia.common.Util;
import com.fenvolia.retrofit.ExceptionGoogleAuth;
import com.fenvolia.retrofit.annotation.AuthorizationGoogle;
import com.fenvolia.retrofit.args.ClientArgs;
import com.fenvolia.retrofit.auth.google.startactivityforresult.RxGoogleAuth;

import java.io.IOException;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;

public class InterceptorAnnotationAuthorizationGoogle extends InterceptorAnnotation<AuthorizationGoogle> {

    public InterceptorAnnotationAuthorizationGoogle(ClientArgs clientArgs) {
        super(clientArgs, AuthorizationGoogle.class);
    }

    @Override
    protected void processAnnotation(AuthorizationGoogle annotation, Request originalRequest, Request.Builder builder) throws IOException {
        ClientArgs clientArgs = getClientArgs();
        String[] scopes = clientArgs.getScopes();
        // Scopes set in ClientArgs replace the annotation's scopes entirely.
        if (scopes == null) {
            scopes = annotation.Scopes();
        }
        String scopesJoin = Util.join(scopes, " ");
        String accessToken;
        try {
            String account = clientArgs.getAccount();
            if (Util.isEmpty(account))
                account = RxGoogleAuth.getScopesAuthorizedUser(scopes);
            // Without an account no token can be requested, so the request fails here.
            if (Util.isEmpty(account))
                throw new ExceptionGoogleAuth("User is not signed in", clientArgs.getServiceClass());
            // The scope string is prefixed with oauth2:, e.g. scopes {a, b} become "oauth2:a b".
            accessToken = GoogleAuthUtil.getToken(App.getContext(), account, "oauth2:" + scopesJoin);
        } catch (GoogleAuthException authException) {
            // Google and argument errors are rewrapped with the service class, so callers see one
            // exception type.
            throw new ExceptionGoogleAuth(authException,clientArgs.getServiceClass());
        } catch (IllegalArgumentException illegalArgumentException) {
            throw new ExceptionGoogleAuth(illegalArgumentException, clientArgs.getServiceClass());
        }
        builder.addHeader("Authorization", "Bearer " + accessToken);
    }
}
