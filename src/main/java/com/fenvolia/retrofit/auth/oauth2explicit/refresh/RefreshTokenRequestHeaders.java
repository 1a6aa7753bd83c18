package com.fenvolia.retrofit.auth.oauth2explicit.refresh;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The client's credentials as the token endpoint takes them (HTTP Basic).
 */
public class RefreshTokenRequestHeaders {
    private final String clientId;
    private final String clientSecret;

    public RefreshTokenRequestHeaders(String clientId, String clientSecret) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    public String getAuthorization() {
        return "Basic " + Base64.encodeToString((clientId + ":" + clientSecret).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
