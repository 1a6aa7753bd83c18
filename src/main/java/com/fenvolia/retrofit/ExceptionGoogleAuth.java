package com.fenvolia.retrofit;

import java.io.IOException;

/**
 * A call of a Google-authorized web API (the service class) that has no token: its user isn't
 * signed in.
 */
public class ExceptionGoogleAuth extends IOException {
    private final Class<?> serviceClass;

    public ExceptionGoogleAuth(String message, Class<?> serviceClass) {
        super(message);
        this.serviceClass = serviceClass;
    }

    public ExceptionGoogleAuth(Throwable cause, Class<?> serviceClass) {
        super(cause);
        this.serviceClass = serviceClass;
    }

    public Class<?> getServiceClass() {
        return serviceClass;
    }
}
