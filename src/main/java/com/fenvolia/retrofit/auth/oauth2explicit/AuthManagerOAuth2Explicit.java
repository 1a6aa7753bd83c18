/*
 * Runs the OAuth2 authorization-code flow for one service's annotated configuration and yields
 * AuthDetails that carry the refresh and access token results. When a refresh token is cached and
 * reauthentication is not forced, authenticate goes straight to the access token request.
 * Otherwise it copies a built authorization URL to the clipboard, starts ServiceAuth and waits up
 * to two minutes on a static PublishSubject for ActivityReceiveAuth to call announce. The redirect
 * details then pass through getRefreshTokenFlow, which checks the code and state and exchanges the
 * code, and then through getAccessTokenFlow. The subject is shared by all instances, so
 * authentications started before one announcement all wait on that same value.
 */
package com.fenvolia.retrofit.auth.oauth2explicit;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import io.reactivex.functions.Function;

import android.net.Uri;

import com.fenvolia.common.App;
import com.fenvolia.common.Util;
import com.fenvolia.retrofit.annotation.AuthorizationOAuth2Explicit;
import com.fenvolia.retrofit.auth.ServiceAuth;
import com.fenvolia.retrofit.auth.oauth2explicit.access.AccessTokenResult;
import com.fenvolia.retrofit.auth.oauth2explicit.refresh.RefreshTokenResult;

import io.reactivex.subjects.PublishSubject;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class AuthManagerOAuth2Explicit {
    private AuthorizationOAuth2Explicit authorization;
    /**
     * Static so the redirect activity, which holds no manager instance, can reach whichever flow
     * is waiting. It is null when nothing is waiting.
     */
    private static PublishSubject publishSubject;

    /**
     * Reads the AuthorizationOAuth2Explicit annotation from the service interface and throws
     * ExceptionAuth when the annotation is absent.
     */
    public AuthManagerOAuth2Explicit(Class<?> serviceClass) throws ExceptionAuth {
        AuthorizationOAuth2Explicit authorization = Util.getAnnotation(serviceClass, AuthorizationOAuth2Explicit.class);
        if(authorization == null) throw new ExceptionAuth("Service doesn't have authorization configuration");
        this.authorization = authorization;
    }

    public AuthManagerOAuth2Explicit(AuthorizationOAuth2Explicit authorization) {
        this.authorization = authorization;
    }

    /**
     * Emits the details, completes the subject and then drops it, so the next browser
     * authentication creates a fresh subject. When no subject exists the details are discarded.
     */
    public static void announce(final AuthDetails authDetails) {
        // Copied to a local so that clearing the static field cannot turn the following calls into
        // a null dereference.
        PublishSubject publishSubjectJoin = publishSubject;
        if(publishSubjectJoin ==  null) return;
        publishSubjectJoin.onNext(authDetails);
        publishSubjectJoin.onComplete();
        disposePublishSubject();
    }

    /**
     * Appends client_id, response_type=code, redirect_uri, the space-joined scopes, the caller's
     * state and show_dialog=true to the configured auth URL. Uri.Builder encodes each value.
     */
    private String buildAuthorizationUrl(String uniqueState) {
        String authUrl = authorization.AuthUrl();
        Uri.Builder builder = Uri.parse(authUrl).buildUpon();
        String scopes = Util.join(authorization.Scopes(), " ");
        builder
                .appendQueryParameter("client_id", authorization.ClientId())
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("redirect_uri", authorization.RedirectUrl())
                .appendQueryParameter("scope", scopes)
                .appendQueryParameter("state", uniqueState)
                .appendQueryParameter("show_dialog", "true");
        return builder.build().toString();
    }

    private static void disposePublishSubject() {
        publishSubject = null;
    }

    /**
     * For each incoming AuthDetails it requests an access token, which ClientOauth2Explicit serves
     * from cache while it is unexpired. The token is set on the same details object. A non-empty
     * validity error becomes an ExceptionAuth.
     */
    private Single<AuthDetails> getAccessTokenFlow(Single<AuthDetails> getRefeshTokenObservable) {
        return getRefeshTokenObservable.flatMap(new Function<AuthDetails, SingleSource<AuthDetails>>() {
            @Override
            public SingleSource<AuthDetails> apply(final AuthDetails details) throws Exception {
                return ClientOauth2Explicit.getAccessToken(authorization).flatMap(new Function<AccessTokenResult, SingleSource<AuthDetails>>() {
                    @Override
                    public SingleSource<AuthDetails> apply(AccessTokenResult accessTokenResult) throws Exception {
                        String notValidError = accessTokenResult.getNotValidError();
                        if(Util.isNotEmpty(notValidError)) return Single.error(new ExceptionAuth(notValidError));
                        details.setAccessTokenResult(accessTokenResult);
                        return Single.just(details);
                    }
                });
            }
        });
    }

    /**
     * Returns a cached unexpired token at once. Otherwise it runs the access token request on
     * fresh details and unwraps the token. The error mapping passes each failure through
     * unchanged.
     */
    public Single<AccessTokenResult> getAccessToken() {
        AccessTokenResult nonExpiredToken = ClientOauth2Explicit.getNonExpiredToken(authorization);
        if(nonExpiredToken != null) return Single.just(nonExpiredToken);
        return getAccessTokenFlow(Single.just(AuthDetails.getNew())).flatMap(new Function<AuthDetails, SingleSource<AccessTokenResult>>() {
            @Override
            public SingleSource<AccessTokenResult> apply(AuthDetails authDetails) throws Exception {
                return Single.just(authDetails.getAccessTokenResult());
            }
        }).onErrorResumeNext(new Function<Throwable, SingleSource<? extends AccessTokenResult>>() {
            @Override
            public SingleSource<? extends AccessTokenResult> apply(Throwable throwable) throws Exception {
                return Single.error(throwable);
            }
        });
    }

    /**
     * Synchronized so two callers cannot each create a subject and leave one of them waiting on a
     * subject that is never announced.
     */
    private synchronized static PublishSubject getPublishSubject() {
        if(publishSubject == null) publishSubject = PublishSubject.create();
        return publishSubject;
    }

    private Single<AuthDetails> getRefreshAndAccessTokenFlow(String uniqueState, Single<AuthDetails> authDetailsSingle) {
        // The refresh step must come first, because the access request reads the refresh token
        // that this step caches.
        Single<AuthDetails> authDetailsSingleRefresh = getRefreshTokenFlow(uniqueState, authDetailsSingle);
        authDetailsSingleRefresh = getAccessTokenFlow(authDetailsSingleRefresh);
        return authDetailsSingleRefresh;
    }

    private Single<AuthDetails> getRefreshTokenFlow(final String state, Single<AuthDetails> getRefeshTokenObservable) {
        return getRefeshTokenObservable.flatMap(new Function<AuthDetails, SingleSource<AuthDetails>>() {
            @Override
            public SingleSource<AuthDetails> apply(final AuthDetails details) throws Exception {
                // Stops the auth service as soon as the redirect's details arrive.
                ServiceAuth.stop();
                String resultCode = details.getCode();
                // A missing code, or a state that differs from the one put in the authorization
                // URL, ends the flow with ExceptionAuth before any network call is made.
                if(Util.isEmpty(resultCode)) return Single.error(new ExceptionAuth("No code received"));
                String returnedUniqueState = details.getState();
                if(Util.isEmpty(returnedUniqueState) || !returnedUniqueState.equals(state)) {
                    return Single.error(new ExceptionAuth("State is invalid"));
                }

                // Exchanges the code for a refresh result. If a refresh token is already cached,
                // ClientOauth2Explicit returns that result without posting.
                return ClientOauth2Explicit.getRefeshToken(authorization,resultCode).flatMap(new Function<RefreshTokenResult, SingleSource<AuthDetails>>() {
                    @Override
                    public SingleSource<AuthDetails> apply(RefreshTokenResult refreshTokenResult) throws Exception {
                        String notValidError = refreshTokenResult.getNotValidError();
                        if(Util.isNotEmpty(notValidError)) return Single.error(new ExceptionAuth(notValidError));
                        details.setRefreshTokenResult(refreshTokenResult);
                        return Single.just(details);
                    }
                }).onErrorResumeNext(new Function<Throwable, SingleSource<? extends AuthDetails>>() {
                    @Override
                    public SingleSource<? extends AuthDetails> apply(Throwable throwable) throws Exception {
                        return Single.error(throwable);
                    }
                });
            }
        });
    }

    /**
     * Uses a cached refresh token when one exists, so the browser step runs only on first use or
     * after the cache is lost.
     */
    public Single<AuthDetails> authenticate() {
        return authenticate(false);
    }

    public Single<AuthDetails> authenticate(boolean forceReauthenticate) {
        // A random UUID with its hyphens stripped, which leaves 32 hex characters. It ties the
        // redirect back to this request.
        String uniqueState = UUID.randomUUID().toString().replace("-", "");
        String refeshToken = ClientOauth2Explicit.getCachedRefreshToken(authorization);
        Single<AuthDetails> preAuthenticateSingle = null;
        // Forcing skips the cached refresh token, so the browser step runs even when a token is
        // stored.
        if(forceReauthenticate || Util.isEmpty(refeshToken)) {
            String authUrl = buildAuthorizationUrl(uniqueState);
            // Waits for ActivityReceiveAuth to announce the redirect with the authorization code
            preAuthenticateSingle = getPublishSubject().firstOrError().timeout(2L, TimeUnit.MINUTES);
            // The URL is copied to the clipboard rather than opened here.
            Util.copyText(App.getContext(), authUrl);
            ServiceAuth.start();
        } else {
            // With a stored refresh token there is no browser step and no code to exchange, so the
            // stored refresh result goes on the details and the access token is requested with it.
            preAuthenticateSingle = ClientOauth2Explicit.getRefeshToken(authorization, null)
                    .map(refreshTokenResult -> AuthDetails.getNew().setState(uniqueState).setRefreshTokenResult(refreshTokenResult));
            // This path skips getRefreshTokenFlow, so no code or state check is made.
            return getAccessTokenFlow(preAuthenticateSingle);
        }
        // Only the browser path reaches this line. The redirect details are validated and
        // exchanged for a refresh token, then for an access token, and a timeout error is raised
        // after two minutes.
        return getRefreshAndAccessTokenFlow(uniqueState, preAuthenticateSingle);
    }

    /**
     * Package-level accessor for a manager's configuration.
     */
    static AuthorizationOAuth2Explicit getAuthorization(AuthManagerOAuth2Explicit authManagerOAuth2Explicit) {
        return authManagerOAuth2Explicit.authorization;
    }
}
