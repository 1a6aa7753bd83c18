/*
 * Adds a secret key to requests of services annotated with AuthorizationSecretKey. Depending on
 * the annotation's ParameterType, the key goes in an Authorization header or in a query parameter.
 */
package com.fenvolia.retrofit.interceptor.client;

import okhttp3.HttpUrl;
import okhttp3.Request;

import com.fenvolia.common.Util;
import com.fenvolia.retrofit.annotation.AuthorizationSecretKey;
import com.fenvolia.retrofit.args.ClientArgs;

import java.io.IOException;

public class InterceptorAnnotationAuthorizationSecretKey extends InterceptorAnnotation<AuthorizationSecretKey> {

    public InterceptorAnnotationAuthorizationSecretKey(ClientArgs clientArgs) {
        super(clientArgs, AuthorizationSecretKey.class);
    }

    @Override
    protected void processAnnotation(AuthorizationSecretKey annotation, Request originalRequest, Request.Builder builder) throws IOException {
        String keyName = annotation.KeyName();
        String secretKey = getClientArgs().getSecretKey();
        // A key in ClientArgs overrides the annotation's KeyValue.
        if (Util.isEmpty(secretKey)) {
            secretKey = annotation.KeyValue();
        }
        // When both are empty the request is sent unchanged.
        if (Util.isNotEmpty(secretKey)) {
            switch (annotation.ParameterType()) {
                case Header:
                    // e.g. KeyName Key and secret s1 give the header "Key s1".
                    builder.addHeader("Authorization", keyName + " " + secretKey);
                    break;
                case Query:
                    // Query mode appends keyName=secret to the original URL and keeps its existing
                    // parameters.
                    HttpUrl.Builder urlBuilder = originalRequest.url().newBuilder();
                    urlBuilder.addQueryParameter(keyName, secretKey);
                    builder.url(urlBuilder.build());
                    break;
            }
        }

    }


}
