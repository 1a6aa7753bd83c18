package com.fenvolia.retrofit.auth.oauth2explicit;

import java.io.IOException;

/**
 * A web-API call that can't be authorized (no key, no valid token).
 */
public class ExceptionAuth extends IOException {
    public ExceptionAuth(String message) {
        super(message);
    }
}
