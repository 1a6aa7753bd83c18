/*
 * Adds an Authorization header built from a stored OAuth2 access token to services annotated with
 * AuthorizationOAuth2Explicit, and fails the request when no valid token exists.
 */
package com.fenvolia.retrofit.interceptor.client;

import okhttp3.Request;

import com.fenvolia.retrofit.annotation.AuthorizationOAuth2Explicit;
import com.fenvolia.retrofit.args.ClientArgs;
import com.fenvolia.retrofit.auth.oauth2explicit.ClientOauth2Explicit;
import com.fenvolia.retrofit.auth.oauth2explicit.ExceptionAuth;
import com.fenvolia.retrofit.auth.oauth2explicit.access.AccessTokenResult;

import java.io.IOException;

public class InterceptorAnnotationAuthorizationOAuth2Explicit extends InterceptorAnnotation<AuthorizationOAuth2Explicit> {

    public InterceptorAnnotationAuthorizationOAuth2Explicit(ClientArgs clientArgs) {
        super(clientArgs, AuthorizationOAuth2Explicit.class);
    }

    @Override
    protected void processAnnotation(AuthorizationOAuth2Explicit annotation, Request originalRequest, Request.Builder builder) throws IOException {
        // blockingGet waits on the interceptor thread until the token lookup finishes.
        AccessTokenResult accessToken = (AccessTokenResult) ClientOauth2Explicit.getAccessToken(annotation).blockingGet();
        // An expired token is not refreshed here; the request fails with ExceptionAuth.
        if (accessToken == null || accessToken.isExpired())
            throw new ExceptionAuth("User is not authorized to access " + getClientArgs().getServiceName());
        // The header is the annotation's KeyName, a space, then the token, e.g. KeyName Bearer and
        // token abc give "Bearer abc".
        builder.addHeader("Authorization", annotation.KeyName() + " " + accessToken.getAccess_token());
    }


}
