/*
 * Runs Google sign-in for an Android FragmentActivity as RxJava Singles, records in SettingsPrefs
 * which account signed in for each service class and each OAuth scope, and later turns those
 * records into OAuth tokens through GoogleAuthUtil. Interactive sign-in builds or reuses a
 * GoogleApiClient on the main thread and connects it on a background scheduler. It can then revoke
 * access and sign out, asks for privacy-policy agreement if needed, launches the sign-in screen
 * through startActivityForResult, and stores the resulting email against the class and scopes.
 * Token lookups read the per-scope account records. handleSignInIfNeededFromActivity tries a token
 * first and falls back to a blank activity that signs out and signs in again.
 */
package com.fenvolia.retrofit.auth.google.startactivityforresult;

import io.reactivex.Single;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.fenvolia.common.App;
import com.fenvolia.common.SettingsPrefs;
import com.fenvolia.common.Util;
import com.fenvolia.reactive.ActivityBlankRx;
import com.fenvolia.reactive.rx.startactivityforresult.RxStartActivityForResult;
import com.fenvolia.retrofit.annotation.AuthorizationGoogle;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;

import java.io.IOException;
import java.util.ArrayList;

import rxutil.AppExecutors;
import rxutil.RxHelper;

import com.google.android.gms.auth.api.Auth;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.PendingResult;

/**
 * The base class is parameterised by the argument type, the result type and the fragment type;
 * getNewFragment supplies that fragment, and startActivityForResult hands back a
 * GoogleSignInResult.
 */
public class RxGoogleAuth extends RxStartActivityForResult<ArgsGoogleAuth, GoogleSignInResult, RxFragmentGoogleAuth> {
    /**
     * Default scope placed in the arguments built by getDefaultArgs.
     */
    public static final String SCOPE_EMAIL = "https://www.googleapis.com/auth/userinfo.email";
    public static final String LASTSIGNINACCOUNT = "LASTSIGNINACCOUNT";
    private static final String TAG = "RxGoogleAuth";

    /**
     * Returns the AuthorizationGoogle annotation on the class through Util.getAnnotation;
     * resetAccountForService checks the result for null before using it.
     */
    private static AuthorizationGoogle get(Class c) {
        return (AuthorizationGoogle) Util.getAnnotation(c, AuthorizationGoogle.class);
    }


    public static String getAccountForService(Class<?> serviceClass) {
        return SettingsPrefs.getString2(App.getContext(), getPrefKey(serviceClass));
    }

    /**
     * Yields an account only when every scope listed in the class's annotation has a recorded
     * user; see the array overload for how that account is picked.
     */
    public static String getScopesAuthorizedUser(Class<?> serviceClass) {
        AuthorizationGoogle authorizationSetting = get(serviceClass);
        return getScopesAuthorizedUser(authorizationSetting.Scopes());
    }

    /**
     * The client is built on the main thread first, then the flow moves to the background
     * scheduler because blockingConnect blocks until the connection finishes.
     */
    private Single<GoogleApiClient> getConnectedApiClient(ArgsGoogleAuth args) {
        return getGoogleApiClient(args)
                .observeOn(AppExecutors.getBackgroundScheduler())
                .flatMap(apiClient -> {
                    // A cached client may already be connected from an earlier call, so connecting
                    // again is skipped.
                    if (!apiClient.isConnected())
                        apiClient.blockingConnect();
                    return Single.just(apiClient);
                });
    }

    /**
     * Uses RxGoogleAuth's own class as the service class, so accounts from these default sign-ins
     * are stored under its class name; requestedScope is passed to setServerClientId.
     */
    private ArgsGoogleAuth getDefaultArgs(String requestedScope) {
        return new ArgsGoogleAuth(this.getClass())
                .setScopes(SCOPE_EMAIL)
                .setRevokeAccess(true)
                .setSignOut(true)
                .setServerClientId(requestedScope);
    }

    /**
     * Built lazily by getGoogleApiClient and reused afterwards, so only the arguments of the first
     * call shape its sign-in options.
     */
    private GoogleApiClient googleApiClient;

    /**
     * The lock covers only the assembly of the Single; the null check and the build inside map run
     * later, on the single main-thread emission.
     */
    private synchronized Single<GoogleApiClient> getGoogleApiClient(ArgsGoogleAuth argsGoogleAuth) {
        return AppExecutors.getSingleMainThread().map(o -> {
            if (googleApiClient == null) {
                GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail();
                ArrayList<String> scopes = argsGoogleAuth.getScopes();
                int scopeCount = scopes.size();
                // requestScopes takes one scope plus varargs; for scopes [a, b, c] it gets first =
                // a and others = [b, c]. An empty list adds nothing beyond requestEmail.
                if (scopeCount > 0) {
                    Scope first = new Scope(scopes.get(0));
                    int otherCount = scopeCount - 1;
                    Scope[] others = new Scope[otherCount];
                    for (int i = 1; i < scopes.size(); i++) {
                        others[i - 1] = new Scope(scopes.get(i));
                    }
                    builder = builder.requestScopes(first, others);
                }

                String serverClientId = argsGoogleAuth.getServerClientId();
                // An ID token, and an offline server auth code when asked for, are requested only
                // with a non-empty server client id; the true argument asks the server for a code
                // that can return a refresh token.
                if (Util.isNotEmpty(serverClientId)) {
                    builder = builder.requestIdToken(serverClientId);
                    if (argsGoogleAuth.isRequestServerAuthCode())
                        builder = builder.requestServerAuthCode(serverClientId, true);
                }
                GoogleSignInOptions signInOptions = builder.build();
                // enableAutoManage ties the client's lifecycle to the activity; the fragment is
                // cast to OnConnectionFailedListener so that it receives connection failures.
                this.googleApiClient =
                        new GoogleApiClient.Builder(getActivity())
                                .enableAutoManage(getActivity(), (GoogleApiClient.OnConnectionFailedListener) getFragment(argsGoogleAuth))
                                .addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions)
                                .build();
            }
            return googleApiClient;
        });
    }

    /**
     * Email and display name are written under two separate keys; resetAccountForService calls
     * this with nulls for both.
     */
    public static void setAccountForService(Class<?> serviceClass, String account, String name) {
        SettingsPrefs.setString(App.getContext(), getPrefKey(serviceClass), account);
        SettingsPrefs.setString(App.getContext(), getPrefKeyName(serviceClass), name);
    }

    /**
     * The name key has a longer prefix than getPrefKey, so the two entries for one service class
     * never share a key.
     */
    private static String getPrefKeyName(Class<?> serviceClass) {
        return "ACCOUNT_FOR_GOOGLE_SERVICE_G_NAME" + serviceClass.getName();
    }

    public static String getUserNameForService(Class<?> serviceClass) {
        return SettingsPrefs.getString2(App.getContext(), getPrefKeyName(serviceClass));
    }

    /**
     * Counts as signed in only when both the per-class account and every annotated scope's user
     * are recorded.
     */
    public static boolean isSignedInForService(Class<?> serviceClass) {
        return Util.isNotEmpty(getAccountForService(serviceClass)) && Util.isNotEmpty(getScopesAuthorizedUser(serviceClass));
    }

    private static String getPrefKey(Class<?> serviceClass) {
        return "ACCOUNT_FOR_GOOGLE_SERVICE_G" + serviceClass.getName();
    }

    /**
     * Scope keys depend only on the scope string, so clearing them also affects any other service
     * that records the same scopes. Scope entries are left alone when the class has no annotation.
     */
    public static void resetAccountForService(Class<?> serviceClass) {
        setAccountForService(serviceClass, null, null);
        AuthorizationGoogle authorizationSetting = get(serviceClass);
        if (authorizationSetting != null)
            setScopesAuthorized(null, authorizationSetting.Scopes());
    }

    /**
     * await blocks the calling thread, so callers must be off the main thread. Status code 4 is
     * accepted in the same way as success.
     */
    private static Status handleSignOutOrRevoke(PendingResult<Status> pendingResult) {
        Status status = pendingResult.await();
        if (!status.isSuccess() && status.getStatusCode() != 4)
            throw new ExceptionSignInGoogle(status);
        return status;
    }

    /**
     * Pipeline order: connected client, then optional revoke and sign-out, then the privacy-policy
     * gate, then the sign-in activity, then storage of the account.
     */
    public Single<GoogleSignInResult> signIn(ArgsGoogleAuth args) {
        Single<GoogleApiClient> listSingle = getConnectedApiClient(args);
        // await in the sign-out step blocks, hence the background scheduler.
        if (args.isSignOut())
            listSingle = listSingle.observeOn(AppExecutors.getBackgroundScheduler())
                    .map(apiClient -> {
                        // Access is revoked before signOut, and a failure in either one ends the
                        // chain with ExceptionSignInGoogle.
                        if (args.isRevokeAccess()) {
                            Status status = Auth.GoogleSignInApi.revokeAccess(apiClient).await();
                            if (!status.isSuccess() && status.getStatusCode() != 4)
                                throw new ExceptionSignInGoogle(status);
                        }

                        Status status = Auth.GoogleSignInApi.signOut(apiClient).await();
                        if (!status.isSuccess() && status.getStatusCode() != 4)
                            throw new ExceptionSignInGoogle(status);

                        Class<?> serviceClass = args.getServiceClass();
                        // The service class can be null here, and in that case no stored account
                        // is cleared.
                        if (serviceClass != null)
                            resetAccountForService(serviceClass);

                        return apiClient;
                    });

        // The agreement flag is read once, when signIn is called; the prompt itself is deferred
        // until subscription.
        if (!RxGoogleAuthUtilKt.getAgreedToPrivacyPolicy()) {
            // Ask the user to agree to the privacy policy before signing in
            Single<GoogleApiClient> clientSingle = listSingle;
            // blockingGet waits for the user's answer on the subscribing thread. A refusal fails
            // with a Status of code 999, and the client Single is never subscribed.
            listSingle = RxHelper.deferSingle(() -> !RxGoogleAuthUtilKt.agreeToPrivacyPolicy(getActivity()).blockingGet()
                    ? Single.<GoogleApiClient>error(new ExceptionSignInGoogle(new Status(999, "User didn't agree with the privacy policy")))
                    : clientSingle);
        }

        // The fragment receives fresh arguments that carry only the service class and the
        // connected client.
        return listSingle
                .flatMap(apiClient -> startActivityForResult(new ArgsGoogleAuth(args.getServiceClass()).setGoogleApiClient(apiClient)))
                .flatMap(signInResult -> {
                    // The account is recorded before the result is emitted, so subscribers can
                    // already read it from the prefs.
                    if (signInResult.isSuccess()) {
                        setAccountForService(signInResult, args);
                        return Single.just(signInResult);
                    } else
                        return Single.error(new ExceptionSignInGoogle(signInResult.getStatus()));
                });
    }

    /**
     * Nothing is stored unless the result, its account and its email are all present; the scopes
     * recorded are those in args, not those Google reports as granted.
     */
    private void setAccountForService(GoogleSignInResult signInResult, ArgsGoogleAuth args) {
        if (signInResult != null) {
            GoogleSignInAccount signInAccount = signInResult.getSignInAccount();
            if (signInAccount != null) {
                String account = signInAccount.getEmail();
                if (account != null) {
                    setAccountForService(args.getServiceClass(), account, signInAccount.getDisplayName());
                    setScopesAuthorized(account, args.getScopes());
                }
            }
        }
    }

    /**
     * silentSignIn can finish at once from cached credentials (isDone) or later, in which case the
     * result callback feeds the emitter.
     */
    private Single<GoogleSignInResult> silentSignIn(ArgsGoogleAuth args) {
        return getConnectedApiClient(args)
                .observeOn(AppExecutors.getMainThreadScheduler())
                .flatMap(apiClient -> {
                    OptionalPendingResult<GoogleSignInResult> pendingResult = Auth.GoogleSignInApi.silentSignIn(apiClient);
                    if (pendingResult.isDone())
                        return Single.just(pendingResult.get());
                    else
                        return Single.<GoogleSignInResult>create(emitter -> pendingResult.setResultCallback(emitter::onSuccess)).subscribeOn(AppExecutors.getMainThreadScheduler());
                });
    }

    public Single<GoogleSignInResult> signIn(String requestedScope) {
        return signIn(getDefaultArgs(requestedScope));
    }

    /**
     * ArrayList overload used after sign-in; the array overload below serves the annotation's
     * scopes.
     */
    private static void setScopesAuthorized(String account, ArrayList<String> scopes) {
        for (String scope : scopes) {
            setScopeAuthorized(account, scope);
        }
    }

    private static void setScopesAuthorized(String account, String[] scopes) {
        for (String scope : scopes) {
            setScopeAuthorized(account, scope);
        }
    }

    /**
     * Each scope maps to one account, so the latest sign-in that requested a scope replaces the
     * previous user for it.
     */
    public static void setScopeAuthorized(String account, String scope) {
        SettingsPrefs.setString(App.getContext(), getPrefKeyScopeAuthorized(scope), account);
    }

    public static String getScopeAuthorizedUser(String scope) {
        return SettingsPrefs.getString2(App.getContext(), getPrefKeyScopeAuthorized(scope));
    }

    /**
     * Stops at the first scope without a user and returns null. Otherwise it returns the last
     * scope's user, for example {a, b} with a→x and b→y gives y, and the users are not required to
     * match. An empty array returns null.
     */
    public static String getScopesAuthorizedUser(String[] scopes) {
        String lastAccount = null;
        for (String scope : scopes) {
            lastAccount = getScopeAuthorizedUser(scope);
            if (lastAccount == null)
                return null;
        }
        return lastAccount;
    }

    private static String getPrefKeyScopeAuthorized(String scope) {
        return "scopeauthorizedgooglerxauthh" + scope;
    }

    /**
     * Tries silent sign-in first and falls back to an interactive sign-in without revoke or
     * sign-out. Both paths record the account, and the chain ends by emitting the account's email.
     */
    public Single<String> signInIfNotAlready(ArgsGoogleAuth args) {
        return silentSignIn(args)
                .observeOn(AppExecutors.getBackgroundScheduler())
                .flatMap(signInResult -> {
                    if (!signInResult.isSuccess() || signInResult.getSignInAccount() == null) {
                        return signIn(args.setRevokeAccess(false).setSignOut(false));
                    } else {
                        setAccountForService(signInResult, args);
                        return Single.just(signInResult);
                    }
                })
                .flatMap(signInResult -> Single.just(signInResult.getSignInAccount().getEmail()));
    }

    public Single<Status> signOut(String requestedScope) {
        return signOut(getDefaultArgs(requestedScope));
    }

    /**
     * The whole sequence blocks a background thread, and any exception, including a failed status,
     * becomes the Single's error. On success it emits Status(0) after the stored records are
     * cleared.
     */
    public Single<Status> signOut(ArgsGoogleAuth args) {
        return AppExecutors.getSingleBackground().flatMap(o -> {
            // Waits here for the main-thread client build and the background connection.
            GoogleApiClient apiClient = getConnectedApiClient(args).blockingGet();
            try {
                if (args.isRevokeAccess()) {
                    handleSignOutOrRevoke(Auth.GoogleSignInApi.revokeAccess(apiClient));
                }

                handleSignOutOrRevoke(Auth.GoogleSignInApi.signOut(apiClient));
                resetAccountForService(args.getServiceClass());
                return Single.just(new Status(0));
            } catch (Exception e) {
                return Single.error(e);
            }
        });

    }

    public static void postSignInNotification(Class<?> serviceClass) {
        ActionSignIn.postSignInNotification(serviceClass);
    }

    /**
     * Supplies the fragment that the base class uses to start the sign-in activity.
     */
    @Override
    protected RxFragmentGoogleAuth getNewFragment() {
        return new RxFragmentGoogleAuth();
    }
    
    public RxGoogleAuth(FragmentActivity activity) {
        super(activity);
    }
    /**
     * Checked exceptions from getToken are wrapped in RuntimeException so that they travel through
     * the Single as errors.
     */
    public static Single<String> getTokenSingle(String scopes) {
        return RxHelper.singleFromCallable(() -> {
            try {
                return RxGoogleAuth.getToken(scopes);
            } catch (Throwable e) {
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * Scopes come from the class's API annotation through ArgsGoogleAuth.getFromAPI and are joined
     * with spaces. On failure a sign-in notification is posted, but only when Util.canNotify
     * allows it.
     */
    public static Single<String> getToken(Class<?> c) {
        ArgsGoogleAuth args = ArgsGoogleAuth.getFromAPI(c);
        if (args == null)
            return Single.error(new RuntimeException("Couldn't get scopes from API"));

        return RxGoogleAuth.getTokenSingle(Util.join(args.getScopes(), " "))
                .doOnError((Throwable error) -> {
                    if (!Util.canNotify(App.getContext()))
                        return;

                    ActionSignIn.postSignInNotification(c);
                });
    }

    /**
     * The first token is handed to GoogleAuthUtil.clearToken before a second getToken call, so the
     * emitted token comes from a fresh request.
     */
    public static Single<String> refreshToken(Class<?> c) {
        return RxGoogleAuth.getToken(c)
                .flatMap(token -> {
                    // Clearing the cached token forces the second getToken to ask for a new one
                    // instead of returning the same token.
                    GoogleAuthUtil.clearToken(App.getContext(), token);
                    return RxGoogleAuth.getToken(c);
                });
    }

    /**
     * Every space-separated scope must have a recorded account. The last scope's account is used
     * with GoogleAuthUtil's "oauth2:" scope format.
     */
    public static String getToken(String scopes) throws IOException, GoogleAuthException {
        String lastResult = null;
        String[] scopeArray = Util.split(scopes, " ");
        for (String scope : scopeArray) {
            lastResult = getScopeAuthorizedUser(scope);
            if (Util.isEmpty(lastResult))
                throw new GoogleAuthException("Not Authenticated");
        }

        // Covers the case where the loop body never runs because no scopes were split out.
        if (lastResult == null)
            throw new GoogleAuthException("Not Authenticated");

        return GoogleAuthUtil.getToken(App.getContext(), lastResult, "oauth2:" + scopes);
    }

    public static Single<String> handleSignInIfNeededFromActivity(Class<?> clazz) {
        return handleSignInIfNeededFromActivity(clazz, true);
    }

    public static Single<String> handleSignInIfNeededFromActivity(Class<?> clazz, boolean shouldRefreshToken) {
        // A one-element array lets the lambda update the flag; the first check runs on the
        // caller's thread, when this method is invoked.
        boolean[] isSignedIn = {isSignedInForService(clazz)};
        return AppExecutors.getSingleBackground().map(o -> {
            String accountForService = null;
            if (isSignedIn[0]) {
                try {
                    // Getting a token checks that the stored sign-in still works; a refresh first
                    // clears the cached token.
                    if (shouldRefreshToken)
                        //noinspection ResultOfMethodCallIgnored
                        refreshToken(clazz).blockingGet();
                    else
                        //noinspection ResultOfMethodCallIgnored
                        getToken(clazz).blockingGet();
                    Log.v(TAG, "Is signed in with!");
                    isSignedIn[0] = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.v(TAG, "Can't get token: not signed in...");
                    isSignedIn[0] = false;
                }
            }
            if (!isSignedIn[0]) {
                // Starts a blank activity and waits for it to host the sign-in UI; finally
                // releases it even when sign-in fails.
                ActivityBlankRx activity = ActivityBlankRx.Companion.start().blockingGet();
                try {
                    RxGoogleAuth rxGoogleAuth = new RxGoogleAuth(activity);
                    ArgsGoogleAuth args = ArgsGoogleAuth.getFromAPI(clazz);
                    // accountForService is still null at this point, so sign-out always precedes
                    // the interactive sign-in on this path.
                    if (accountForService == null) {
                        //noinspection ResultOfMethodCallIgnored
                        rxGoogleAuth.signOut(args).blockingGet();
                    }
                    accountForService = rxGoogleAuth.signInIfNotAlready(args).blockingGet();
                } finally {
                    activity.release();
                }

            } else {
                // The token request succeeded, so the email recorded for the class is returned.
                accountForService = getAccountForService(clazz);
            }
            return accountForService;
        });
    }
}
