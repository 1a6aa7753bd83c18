package com.fenvolia.retrofit.auth.oauth2explicit;

import com.fenvolia.retrofit.auth.oauth2explicit.access.AccessTokenResult;
import com.fenvolia.retrofit.auth.oauth2explicit.refresh.RefreshTokenResult;

/**
 * What one authorization carries: the redirect's service, code and state, then the tokens traded for them.
 */
public class AuthDetails {
    private String service;
    private String code;
    private String state;
    private RefreshTokenResult refreshTokenResult;
    private AccessTokenResult accessTokenResult;

    public static AuthDetails getNew() {
        return new AuthDetails();
    }

    public AuthDetails setService(String service) {
        this.service = service;
        return this;
    }

    public String getCode() {
        return code;
    }

    public AuthDetails setCode(String code) {
        this.code = code;
        return this;
    }

    public String getState() {
        return state;
    }

    public AuthDetails setState(String state) {
        this.state = state;
        return this;
    }

    public RefreshTokenResult getRefreshTokenResult() {
        return refreshTokenResult;
    }

    public AuthDetails setRefreshTokenResult(RefreshTokenResult refreshTokenResult) {
        this.refreshTokenResult = refreshTokenResult;
        return this;
    }

    public AccessTokenResult getAccessTokenResult() {
        return accessTokenResult;
    }

    public AuthDetails setAccessTokenResult(AccessTokenResult accessTokenResult) {
        this.accessTokenResult = accessTokenResult;
        return this;
    }
}
