package com.fenvolia.retrofit.auth.google.startactivityforresult;

import L5.o_2;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.fenvolia.common.AppContextProvider;
import com.fenvolia.common.Prefs;
import com.fenvolia.common.Util;
import com.fenvolia.reactive.ActivityBlankRx;
import com.fenvolia.reactive.rx.startactivityforresult.RxStartActivityForResult;
import com.fenvolia.retrofit.annotation.AuthorizationGoogle;

import java.io.IOException;
import java.util.ArrayList;

import rxutil.AppExecutors;
import rxutil.RxHelper;

import s3.a_2;

import v3.b_2;

import z3.f_2;
import z3.g_2;
import z3.h_2;

public class RxGoogleAuth extends RxStartActivityForResult<ArgsGoogleAuth, b_2, RxFragmentGoogleAuth> {
    public static final String SCOPE_EMAIL = "https://www.googleapis.com/auth/userinfo.email";
    public static final String LASTSIGNINACCOUNT = "LASTSIGNINACCOUNT";
    private static final String TAG = "RxGoogleAuth";

    private static AuthorizationGoogle get(Class c) {
        return (AuthorizationGoogle) Util.getAnnotation(c, AuthorizationGoogle.class);
    }


    public static String getAccountForService(Class<?> serviceClass) {
        return Prefs.getString(AppContextProvider.getContext(), getPrefKey(serviceClass));
    }

    public static String getScopesAuthorizedUser(Class<?> serviceClass) {
        AuthorizationGoogle authorizationSetting = get(serviceClass);
        return getScopesAuthorizedUser(authorizationSetting.Scopes());
    }

    private o_2<f_2> getConnectedApiClient(ArgsGoogleAuth args) {
        return getGoogleApiClient(args)
                .o(AppExecutors.getBackgroundScheduler())
                .j(apiClient -> {
                    // d() runs on the background scheduler set just above, and only when p() is
                    // false.
                    if (!apiClient.p())
                        apiClient.d();
                    return o_2.m(apiClient);
                });
    }

    private ArgsGoogleAuth getDefaultArgs(String requestedScope) {
        return new ArgsGoogleAuth(this.getClass())
                .setScopes(SCOPE_EMAIL)
                .setRevokeAccess(true)
                .setSignOut(true)
                .setServerClientId(requestedScope);
    }

    private f_2 googleApiClient;

    /**
     * The client is built only on the first call and then cached in googleApiClient. Later calls
     * reuse it whatever args they pass, so their scopes and server client id have no effect once
     * it exists.
     */
    private synchronized o_2<f_2> getGoogleApiClient(ArgsGoogleAuth argsGoogleAuth) {
        return AppExecutors.getSingleMainThread().n(o -> {
            if (googleApiClient == null) {
                GoogleSignInOptions.a_2 builder = new GoogleSignInOptions.a_2(GoogleSignInOptions.E).b();
                ArrayList<String> scopes = argsGoogleAuth.getScopes();
                // The scope list is split into a first scope and an array of the rest. For
                // example, ["a","b","c"] gives "a" and ["b","c"]. An empty list adds no scopes at
                // all.
                int scopeCount = scopes.size();
                if (scopeCount > 0) {
                    Scope first = new Scope(scopes.get(0));
                    int otherCount = scopeCount - 1;
                    Scope[] others = new Scope[otherCount];
                    for (int i = 1; i < scopes.size(); i++) {
                        others[i - 1] = new Scope(scopes.get(i));
                    }
                    builder = builder.f(first, others);
                }

                String serverClientId = argsGoogleAuth.getServerClientId();
                // The server auth code request reuses the same id, so it is made only when an id
                // is present.
                if (Util.isNotEmpty(serverClientId)) {
                    builder = builder.d(serverClientId);
                    if (argsGoogleAuth.isRequestServerAuthCode())
                        builder = builder.g(serverClientId, true);
                }
                GoogleSignInOptions signInOptions = builder.a();
                this.googleApiClient =
                        new f_2.a_2(getActivity())
                                .g(getActivity(), (f_2.c_2) getFragment(argsGoogleAuth))
                                .b(a_2.g, signInOptions)
                                .e();
            }
            return googleApiClient;
        });
    }

    public static void setAccountForService(Class<?> serviceClass, String account, String name) {
        Prefs.setString(AppContextProvider.getContext(), getPrefKey(serviceClass), account);
        Prefs.setString(AppContextProvider.getContext(), getPrefKeyName(serviceClass), name);
    }

    private static String getPrefKeyName(Class<?> serviceClass) {
        return "ACCOUNT_FOR_GOOGLE_SERVICE_G_NAME" + serviceClass.getName();
    }

    public static String getUserNameForService(Class<?> serviceClass) {
        return Prefs.getString(AppContextProvider.getContext(), getPrefKeyName(serviceClass));
    }

    public static boolean isSignedInForService(Class<?> serviceClass) {
        return Util.isNotEmpty(getAccountForService(serviceClass)) && Util.isNotEmpty(getScopesAuthorizedUser(serviceClass));
    }

    /**
     * The prefix and the class name are joined with no separator, so each service class gets its
     * own key.
     */
    private static String getPrefKey(Class<?> serviceClass) {
        return "ACCOUNT_FOR_GOOGLE_SERVICE_G" + serviceClass.getName();
    }

    /**
     * Passing null clears both the account and the name. Scope entries are cleared only when the
     * class carries the AuthorizationGoogle annotation.
     */
    public static void resetAccountForService(Class<?> serviceClass) {
        setAccountForService(serviceClass, null, null);
        AuthorizationGoogle authorizationSetting = get(serviceClass);
        if (authorizationSetting != null)
            setScopesAuthorized(null, authorizationSetting.Scopes());
    }

    private static Status handleSignOutOrRevoke(h_2<Status> pendingResult) {
        Status status = pendingResult.c();
        // A status is accepted when D() holds or when its t() code is 4. Any other status throws
        // ExceptionSignInGoogle carrying that status.
        if (!status.D() && status.t() != 4)
            throw new ExceptionSignInGoogle(status);
        return status;
    }

    public o_2<b_2> signIn(ArgsGoogleAuth args) {
        o_2<f_2> listSingle = getConnectedApiClient(args);
        if (args.isSignOut())
            listSingle = listSingle.o(AppExecutors.getBackgroundScheduler())
                    .n(apiClient -> {
                        if (args.isRevokeAccess()) {
                            Status status = a_2.j.d(apiClient).c();
                            if (!status.D() && status.t() != 4)
                                o_2.h(new ExceptionSignInGoogle(status));
                        }

                        Status status = a_2.j.b(apiClient).c();
                        if (!status.D())
                            o_2.h(new ExceptionSignInGoogle(status));

                        Class<?> serviceClass = args.getServiceClass();
                        if (serviceClass != null)
                            resetAccountForService(serviceClass);

                        return apiClient;
                    });

        // The agreement flag is read when the chain is assembled, but the prompt is deferred until
        // subscription. A refusal yields a status coded 999, and the client chain, including any
        // sign-out, never runs.
        if (!RxGoogleAuthUtilKt.getAgreedToPrivacyPolicy()) {
            // Ask the user to agree to the privacy policy before signing in
            o_2<f_2> clientSingle = listSingle;
            listSingle = RxHelper.deferSingle(() -> !RxGoogleAuthUtilKt.agreeToPrivacyPolicy(getActivity()).b()
                    ? o_2.<f_2>h(new ExceptionSignInGoogle(new Status(999, "User didn't agree with the privacy policy")))
                    : clientSingle);
        }

        // The args passed to the activity carry only the service class and the client, not the
        // caller's scopes.
        return listSingle
                .j(apiClient -> startActivityForResult(new ArgsGoogleAuth(args.getServiceClass()).setGoogleApiClient(apiClient)))
                .j(signInResult -> {
                    if (signInResult.b()) {
                        setAccountForService(signInResult, args);
                        return o_2.m(signInResult);
                    } else
                        return o_2.h(new ExceptionSignInGoogle(signInResult.i().A()));
                });
    }

    /**
     * Nothing is stored if the result, its account, or s() is null. Otherwise the account, its
     * name and each requested scope are saved together.
     */
    private void setAccountForService(b_2 signInResult, ArgsGoogleAuth args) {
        if (signInResult != null) {
            GoogleSignInAccount signInAccount = signInResult.a();
            if (signInAccount != null) {
                String account = signInAccount.s();
                if (account != null) {
                    setAccountForService(args.getServiceClass(), account, signInAccount.f());
                    setScopesAuthorized(account, args.getScopes());
                }
            }
        }
    }

    private o_2<b_2> silentSignIn(ArgsGoogleAuth args) {
        return getConnectedApiClient(args)
                .o(AppExecutors.getMainThreadScheduler())
                .j(apiClient -> {
                    g_2<b_2> pendingResult = a_2.j.e(apiClient);
                    // A result that is already available is emitted at once. Otherwise it arrives
                    // through the callback and is observed on the main thread.
                    if (pendingResult.g())
                        return o_2.m(pendingResult.f());
                    else
                        return o_2.<b_2>d(emitter -> pendingResult.e(emitter::onSuccess)).v(AppExecutors.getMainThreadScheduler());
                });
    }

    public o_2<b_2> signIn(String requestedScope) {
        return signIn(getDefaultArgs(requestedScope));
    }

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

    public static void setScopeAuthorized(String account, String scope) {
        Prefs.setString(AppContextProvider.getContext(), getPrefKeyScopeAuthorized(scope), account);
    }

    public static String getScopeAuthorizedUser(String scope) {
        return Prefs.getString(AppContextProvider.getContext(), getPrefKeyScopeAuthorized(scope));
    }

    /**
     * Returns null as soon as any scope lacks a stored account, and also for an empty array.
     * Otherwise it returns the last scope's account, without checking that all scopes share one
     * account.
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
        // The prefix and the scope are joined with no separator, giving one key per scope that
        // holds the authorizing account.
        return "scopeauthorizedgooglerxauthh" + scope;
    }

    public o_2<String> signInIfNotAlready(ArgsGoogleAuth args) {
        return silentSignIn(args)
                .o(AppExecutors.getBackgroundScheduler())
                .j(signInResult -> {
                    if (!signInResult.b() || signInResult.a() == null) {
                        // An unsuccessful or account-less silent result falls back to interactive
                        // sign-in with both revoke and sign-out turned off.
                        return signIn(args.setRevokeAccess(false).setSignOut(false));
                    } else {
                        setAccountForService(signInResult, args);
                        return o_2.m(signInResult);
                    }
                })
                .j(signInResult -> o_2.m(signInResult.a().s()));
    }

    public o_2<Status> signOut(String requestedScope) {
        return signOut(getDefaultArgs(requestedScope));
    }

    public o_2<Status> signOut(ArgsGoogleAuth args) {
        // This blocks on the connected client on a background thread. Revoke runs before sign-out,
        // and any exception is emitted as an error rather than thrown.
        return AppExecutors.getSingleBackground().j(o -> {
            f_2 apiClient = getConnectedApiClient(args).b();
            try {
                if (args.isRevokeAccess()) {
                    handleSignOutOrRevoke(a_2.j.d(apiClient));
                }

                handleSignOutOrRevoke(a_2.j.b(apiClient));
                resetAccountForService(args.getServiceClass());
                return o_2.m(new Status(0));
            } catch (Exception e) {
                return o_2.h(e);
            }
        });

    }

    public static void postSignInNotification(Class<?> serviceClass) {
        ActionSignIn.postSignInNotification(serviceClass);
    }

    @Override
    protected RxFragmentGoogleAuth getNewFragment() {
        return new RxFragmentGoogleAuth();
    }
    
    public RxGoogleAuth(FragmentActivity activity) {
        super(activity);
    }
    public static o_2<String> getTokenSingle(String scopes) {
        return RxHelper.singleFromCallable(() -> {
            try {
                return RxGoogleAuth.getToken(scopes);
            } catch (Throwable e) {
                // Checked exceptions are wrapped so the callable can rethrow them.
                throw new RuntimeException(e);
            }
        });
    }

    public static o_2<String> getToken(Class<?> c) {
        ArgsGoogleAuth args = ArgsGoogleAuth.getFromAPI(c);
        if (args == null)
            return o_2.h(new RuntimeException("Couldn't get scopes from API"));

        // The scopes are joined with a single space, matching the split in getToken(String).
        return RxGoogleAuth.getTokenSingle(Util.join(args.getScopes(), " "))
                .f((Throwable error) -> {
                    // A sign-in notification is posted only when Util.canNotify allows it.
                    if (!Util.canNotify(AppContextProvider.getContext()))
                        return;

                    ActionSignIn.postSignInNotification(c);
                });
    }

    /**
     * The first token is handed to r3.b_2.a before a second getToken call, so the emitted token
     * comes from a fresh request.
     */
    public static o_2<String> refreshToken(Class<?> c) {
        return RxGoogleAuth.getToken(c)
                .j(token -> {
                    r3.b_2.a(AppContextProvider.getContext(), token);
                    return RxGoogleAuth.getToken(c);
                });
    }

    /**
     * Every space-separated scope must have a stored account. The account of the last scope is
     * used for the token. For example, "a b" checks both scopes and requests "oauth2:a b".
     */
    public static String getToken(String scopes) throws IOException, r3.a_2 {
        String lastResult = null;
        String[] scopeArray = Util.split(scopes, " ");
        for (String scope : scopeArray) {
            lastResult = getScopeAuthorizedUser(scope);
            if (Util.isEmpty(lastResult))
                throw new r3.a_2("Not Authenticated");
        }

        // This catches the case where the split produced no scopes and the loop never assigned
        // lastResult.
        if (lastResult == null)
            throw new r3.a_2("Not Authenticated");

        return r3.b_2.e(AppContextProvider.getContext(), lastResult, "oauth2:" + scopes);
    }

    public static o_2<String> handleSignInIfNeededFromActivity(Class<?> clazz) {
        return handleSignInIfNeededFromActivity(clazz, true);
    }

    public static o_2<String> handleSignInIfNeededFromActivity(Class<?> clazz, boolean shouldRefreshToken) {
        // The one-element array lets the lambda overwrite the flag computed before scheduling. A
        // failed token fetch flips it to false, which sends the flow into the interactive branch.
        boolean[] isSignedIn = {isSignedInForService(clazz)};
        return AppExecutors.getSingleBackground().n(o -> {
            String accountForService = null;
            if (isSignedIn[0]) {
                try {
                    if (shouldRefreshToken)
                        //noinspection ResultOfMethodCallIgnored
                        refreshToken(clazz).b();
                    else
                        //noinspection ResultOfMethodCallIgnored
                        getToken(clazz).b();
                    Log.v(TAG, "Is signed in with!");
                    isSignedIn[0] = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.v(TAG, "Can't get token: not signed in...");
                    isSignedIn[0] = false;
                }
            }
            if (!isSignedIn[0]) {
                ActivityBlankRx activity = ActivityBlankRx.start().b();
                try {
                    RxGoogleAuth rxGoogleAuth = new RxGoogleAuth(activity);
                    ArgsGoogleAuth args = ArgsGoogleAuth.getFromAPI(clazz);
                    if (accountForService == null) {
                        //noinspection ResultOfMethodCallIgnored
                        rxGoogleAuth.signOut(args).b();
                    }
                    accountForService = rxGoogleAuth.signInIfNotAlready(args).b();
                } finally {
                    // The blank activity hosts the sign-out and sign-in. It is closed even when
                    // either of them throws.
                    activity.close();
                }

            } else {
                accountForService = getAccountForService(clazz);
            }
            return accountForService;
        });
    }
}
