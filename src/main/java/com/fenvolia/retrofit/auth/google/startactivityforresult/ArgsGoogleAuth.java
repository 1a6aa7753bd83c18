/*
 * Chainable arguments for a Google sign-in started through startActivityForResult; each setter
 * returns this. getFromAPI fills the scopes, server client id and server-auth-code flag from the
 * service class's AuthorizationGoogle annotation. Neither the constructor nor getFromAPI sets the
 * GoogleApiClient, which RxFragmentGoogleAuth.getIntent passes to the sign-in API.
 */
package com.fenvolia.retrofit.auth.google.startactivityforresult;

import com.fenvolia.common.Util;
import com.fenvolia.reactive.rx.startactivityforresult.StartActivityArgs;
import com.fenvolia.retrofit.annotation.AuthorizationGoogle;

import java.util.ArrayList;
import java.util.Arrays;

import com.google.android.gms.common.api.GoogleApiClient;

public class ArgsGoogleAuth extends StartActivityArgs {
    /**
     * Request code handed to the StartActivityArgs base for this sign-in.
     */
    public static final int REQUEST_CODE = 62;
    private boolean requestServerAuthCode;
    private String serverClientId;
    private GoogleApiClient googleApiClient;
    private Class serviceClass;
    private boolean signOut;
    private boolean revokeAccess;
    private ArrayList<String> scopes;

    public ArgsGoogleAuth(Class serviceClass) {
        super(REQUEST_CODE);
        this.serviceClass = serviceClass;
    }

    /**
     * Returns null when the class lacks the annotation, so callers must check for null. Otherwise
     * sign-out and revoke-access are always switched on.
     */
    public static ArgsGoogleAuth getFromAPI(Class serviceClass) {
        AuthorizationGoogle annotation = Util.getAnnotation(serviceClass, AuthorizationGoogle.class);
        if (annotation == null) return null;

        return new ArgsGoogleAuth(serviceClass).setScopes(annotation.Scopes())
                .setServerClientId(annotation.CliendID())
                .setRequestServerAuthCode(annotation.RequestServerAuthCode().isRequest())
                .setRevokeAccess(true).setSignOut(true);
    }

    public GoogleApiClient getGoogleApiClient() {
        return googleApiClient;
    }

    /**
     * Never returns null: a missing list is replaced by an empty one that is stored, so items
     * added to the returned list are kept.
     */
    public ArrayList<String> getScopes() {
        if (scopes == null) {
            scopes = new ArrayList<>();
        }
        return scopes;
    }

    public String getServerClientId() {
        return serverClientId;
    }

    public Class getServiceClass() {
        return serviceClass;
    }

    public boolean isRequestServerAuthCode() {
        return requestServerAuthCode;
    }

    public boolean isRevokeAccess() {
        return revokeAccess;
    }

    public ArgsGoogleAuth setGoogleApiClient(GoogleApiClient googleApiClient) {
        this.googleApiClient = googleApiClient;
        return this;
    }

    public ArgsGoogleAuth setRevokeAccess(boolean revokeAccess) {
        this.revokeAccess = revokeAccess;
        return this;
    }

    /**
     * Stores the caller's list itself, so the caller's later changes show through; a null here
     * becomes an empty list on the next getScopes.
     */
    public ArgsGoogleAuth setScopes(ArrayList<String> scopes) {
        this.scopes = scopes;
        return this;
    }

    /**
     * Copies the values into a new modifiable list, because Arrays.asList alone gives a fixed-size
     * view.
     */
    public ArgsGoogleAuth setScopes(String... scopes) {
        this.scopes = new ArrayList<String>(Arrays.asList(scopes));
        return this;
    }

    public ArgsGoogleAuth setServerClientId(String serverClientId) {
        this.serverClientId = serverClientId;
        return this;
    }

    public ArgsGoogleAuth setRequestServerAuthCode(boolean requestServerAuthCode) {
        this.requestServerAuthCode = requestServerAuthCode;
        return this;
    }

    public ArgsGoogleAuth setSignOut(boolean signOut) {
        this.signOut = signOut;
        return this;
    }

    public boolean isSignOut() {
        return signOut;
    }

    /**
     * Two-valued choice that getFromAPI reads through isRequest: yes gives true and no gives
     * false.
     */
    public enum RequestServerAuthCode {
        yes(true),
        no(false);

        private boolean request;

        RequestServerAuthCode(boolean request) {
            this.request = request;
        }

        public boolean isRequest() {
            return request;
        }
    }
}
