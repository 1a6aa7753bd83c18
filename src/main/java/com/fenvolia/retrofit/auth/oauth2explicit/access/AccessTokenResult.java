/*
 * Holds an OAuth2 access token with its scope, type and lifetime in seconds, and turns that
 * lifetime into an absolute local expiry time. setExpires_on must run before isExpired gives a
 * meaningful answer.
 */
package com.fenvolia.retrofit.auth.oauth2explicit.access;

import com.fenvolia.common.Util;

import java.util.Date;

public class AccessTokenResult {
    private long expires_on;
    private String access_token;
    private String scope;
    private String token_type;
    private long expires_in;

    public String getAccess_token() {
        return access_token;
    }

    public long getExpires_in() {
        return expires_in;
    }

    /**
     * Returns the name of the first missing required value, or null when the token is usable.
     */
    public String getNotValidError() {
        if (Util.isEmpty(getAccess_token()))
            return "Access token";

        return null;
    }

    public String getScope() {
        return scope;
    }

    public String getToken_type() {
        return token_type;
    }

    /**
     * Until setExpires_on stores a time, expires_on stays 0 and this returns true.
     */
    public boolean isExpired() {
        return (new Date().getTime()) > expires_on;
    }

    public void setExpires_on() {
        long expires = getExpires_in();
        // A zero lifetime leaves expires_on untouched.
        if (expires == 0)
            return;
        // treat the token as expired 300 seconds before the server says it is
        long correction = 300;
        // Example: expires_in 3600 gives 3300 seconds, so expiry is 3,300,000 ms after now; a
        // lifetime under 300 seconds gives a time already past.
        long secondsFromNow = expires - correction;
        long msFromNow = secondsFromNow * 1000;
        long dateNow = new Date().getTime();
        long expires_on = dateNow + msFromNow;
        this.expires_on = expires_on;
    }

}
