package com.fenvolia.retrofit;

import retrofit2.Response;

/**
 * A web-API call the server answered with an error (its HTTP response).
 */
public class RetrofitException extends RuntimeException {
    private final Response<?> response;

    public RetrofitException(Response<?> response) {
        super(response.code() + " " + response.message());
        this.response = response;
    }

    public Response<?> getResponse() {
        return response;
    }
}
