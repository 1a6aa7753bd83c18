package com.fenvolia.retrofit.auth.oauth2explicit.access;

/**
 * Asks the token endpoint for a new access token with the refresh token.
 */
public class AccessTokenRequestBody {
    private final String grant_type = "refresh_token";
    private final String refresh_token;

    public AccessTokenRequestBody(String refreshToken) {
        this.refresh_token = refreshToken;
    }
}
