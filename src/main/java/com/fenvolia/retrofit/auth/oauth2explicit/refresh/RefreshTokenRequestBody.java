package com.fenvolia.retrofit.auth.oauth2explicit.refresh;

/**
 * Trades the authorization code for the tokens (access and refresh).
 */
public class RefreshTokenRequestBody {
    private final String grant_type = "authorization_code";
    private final String code;
    private final String redirect_uri;
    private final String client_id;
    private final String client_secret;

    public RefreshTokenRequestBody(String code, String redirectUri, String clientId, String clientSecret) {
        this.code = code;
        this.redirect_uri = redirectUri;
        this.client_id = clientId;
        this.client_secret = clientSecret;
    }
}
