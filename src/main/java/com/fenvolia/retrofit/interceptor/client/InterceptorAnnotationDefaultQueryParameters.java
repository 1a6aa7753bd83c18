/*
 * Appends the key/value pairs listed in a DefaultQueryParameters annotation on the service class
 * to every request URL.
 */
package com.fenvolia.retrofit.interceptor.client;

import okhttp3.HttpUrl;
import okhttp3.Request;

import com.fenvolia.retrofit.annotation.DefaultQueryParameter;
import com.fenvolia.retrofit.annotation.DefaultQueryParameters;
import com.fenvolia.retrofit.args.ClientArgs;

import java.io.IOException;

public class InterceptorAnnotationDefaultQueryParameters extends InterceptorAnnotationUrlModifier<DefaultQueryParameters> {
    public InterceptorAnnotationDefaultQueryParameters(ClientArgs clientArgs) {
        super(clientArgs, DefaultQueryParameters.class);
    }

    @Override
    protected void processAnnotation(DefaultQueryParameters annotation, Request originalRequest, Request.Builder builder, HttpUrl.Builder urlBuilder) throws IOException {
        for (DefaultQueryParameter parameter : annotation.Parameters()) {
            // addQueryParameter appends, so a key already in the URL ends up present twice rather
            // than replaced.
            urlBuilder.addQueryParameter(parameter.Key(), parameter.Value());
        }
    }
}
